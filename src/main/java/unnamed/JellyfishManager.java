/*
 * Owns a pool of jellyfish placed along the bottom of the world and releases them one at a time on
 * a timer. spawn builds the pool from the bounds given to setBounds. updateAndDraw, called each
 * frame, moves and draws every member before deciding whether to launch another.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class JellyfishManager
{
	public static Vector jellyfish = new Vector();
	private static int minX;
	private static int maxX;
	private static long interval;
	private static long elapsed;
	private static int index = 0;

	public static void spawn(int count)
	{
		elapsed = 0;
		jellyfish.removeAllElements();

		if (count == 0)
		{
			return;
		}

		// Spreads the start positions evenly. minX 0, maxX 200 and count 4 give xStep 50 and x =
		// 0, 50, 100, 150, each 50 pixels below the world height.
		int xStep = (maxX - minX) / count;
		for (int i = 0; i < count; i++)
		{
			Jellyfish j = new Jellyfish();

			j.setSprite(Point.loadSprite("/jellyfish.sprite", "/jellyfish.png"));
			j.deactivate();

			j.setTarget(minX + i * xStep, GameLevel.worldHeight + 50);
			j.snapToTarget();

			jellyfish.addElement(j);
		}
	}

	public static void setInterval(int interval)
	{
		JellyfishManager.interval = interval;
	}

	public static void setBounds(int minX, int maxX)
	{
		JellyfishManager.minX = minX;
		JellyfishManager.maxX = maxX;
	}

	public static void updateAndDraw(Graphics g, long delta, int offsetX,
			int offsetY)
	{
		int size = jellyfish.size();

		for (int i = 0; i < size; i++)
		{
			Jellyfish j = (Jellyfish) jellyfish.elementAt(i);
			j.update(g, delta, offsetX, offsetY);
		}

		elapsed = elapsed + delta;

		if (elapsed >= interval)
		{
			elapsed = 0;

			int count = jellyfish.size();
			// Rotates the starting index each interval; with 3 members, index 2 becomes 3 and
			// wraps to 0. The search does not wrap, so if every member from index on is active,
			// nothing launches this tick even if an earlier one is idle.
			index += 1;

			if (index >= count)
			{
				index = 0;
			}

			for (int i = index; i < count; i++)
			{
				Jellyfish j = (Jellyfish) jellyfish.elementAt(i);
				if (!j.isActive())
				{
					// Snapping back to the start slot before activating reuses a jellyfish that
					// earlier left the top.
					j.snapToTarget();
					j.activate();
					return;
				}
			}
		}
	}
}
