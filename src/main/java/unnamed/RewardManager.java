/*
 * Builds the reward bubbles for a level from settings and releases them one at a time on a timer.
 * loadConfig reads Reward_Size, the x range, Reward_create_time and a type for each bubble.
 * updateAndDraw, called each frame, renders every bubble and then may relaunch one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import basic.Settings;

public final class RewardManager
{
    public static Vector rewards = new Vector();

    private static int minX;
    private static int maxX;
    private static long createTime;
    private static long elapsed;
    private static int index = 0;
    private static int count;

    public static void loadConfig(Settings settings)
    {
        RewardBubble.loadImages();

        count = settings.getInt("Reward_Size", 0);
        elapsed = 0;

        rewards.removeAllElements();

        if (count == 0)
        {
            return;
        }

        minX = settings.getInt("Reward_min_x", 0);
        maxX = settings.getInt("Reward_max_x", 0);
        createTime = settings.getInt("Reward_create_time", 0);

        // Spreads the start positions evenly. minX 20, maxX 220 and 4 bubbles give xStep 50 and x
        // = 20, 70, 120, 170, each 27 pixels below the world height.
        int xStep = (maxX - minX) / count;

        for (int i = 0; i < count; i++)
        {
            RewardBubble rw = new RewardBubble();

            rw.setPendingType(settings.getInt("Reward_" + i, 0));
            // Each bubble starts hidden; its configured type takes effect only when activate runs.
            rw.deactivate(0);
            rw.setStartPosition(minX + i * xStep, GameLevel.worldHeight + 27);
            rw.reset();

            rewards.addElement(rw);
        }
    }

    public static void updateAndDraw(Graphics g, long delta, int offsetX,
            int offsetY)
    {
        int size = rewards.size();
        if (size == 0)
        {
            return;
        }

        for (int i = 0; i < size; i++)
        {
            RewardBubble rw = (RewardBubble) rewards.elementAt(i);
            rw.render(g, delta, offsetX, offsetY);
        }

        elapsed = elapsed + delta;

        if (elapsed < createTime)
        {
            return;
        }

        elapsed = 0;

        // loadConfig does not reset index, so the rotation carries over between loads. index wraps
        // at count, but the search from index does not wrap, so an idle bubble before index waits
        // for a later tick.
        index += 1;
        if (index >= count)
        {
            index = 0;
        }

        for (int i = index; i < count; i++)
        {
            RewardBubble rw = (RewardBubble) rewards.elementAt(i);
            if (rw.getState() == 0)
            {
                // reset moves the bubble back to its start before activate applies its type.
                rw.reset();
                rw.activate();
                break;
            }
        }
    }
}
