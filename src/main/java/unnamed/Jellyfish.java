/*
 * Moves one animated sprite straight up the world and draws it each frame relative to a scroll
 * offset, until it rises above y = -50 and switches itself off. State 0 is idle, activate sets
 * state 2, and state 1 follows when the sprite reports event 1. Both moving states climb with the
 * same sub-pixel rule, at speeds 50 and 20.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.AnimSprite;
import basic.ResultListener;

public final class Jellyfish implements ResultListener
{
	private AnimSprite sprite;
	private int state;
	private int x;
	private int y;
	private int speed;
	private int accumulatedSpeed;
	private int elapsedTime;
	private int targetX;
	private int targetY;

	public final void setSprite(AnimSprite sprite)
	{
		this.sprite = sprite;
	}

	public final void setTarget(int tx, int ty)
	{
		targetX = tx;
		targetY = ty;
	}

	public final void snapToTarget()
	{
		x = targetX;
		y = targetY;
	}

	public final boolean isActive()
	{
		if (state == 0)
		{
			return false;
		}

		return true;
	}

	public final int getX()
	{
		return x;
	}

	public final int getY()
	{
		return y;
	}

	public final void deactivate()
	{
		state = 0;
	}

	public final void activate()
	{
		state = 2;
		playState(1);

		speed = 50;
		elapsedTime = 0;
		accumulatedSpeed = 0;
	}

	/**
	 * Registers this object with the sprite under the same number as the animation, which is how
	 * onResult receives event 0 or 1.
	 */
	private void playState(int anim)
	{
		sprite.playAnimation(anim, 1, 2);
		sprite.setListener(anim, this);
	}

	public final void update(Graphics g, long delta, int offsetX, int offsetY)
	{
		if (state == 0)
		{
			return;
		}

		if (state == 1)
		{
			elapsedTime = (int) (elapsedTime + delta);
			// speed is in pixels per 1000 units of delta. At speed 50 and delta 15, the first
			// frame gives 750 and no move; the second gives 1500, so y drops by 1 and elapsedTime
			// restarts.
			accumulatedSpeed = speed * elapsedTime;

			if (accumulatedSpeed > 1000)
			{
				int i = accumulatedSpeed / 1000;
				y -= i;
				accumulatedSpeed -= i * 1000;
				elapsedTime = 0;
			}

			sprite.draw(g, delta, x - offsetX,
					y - offsetY);
		} else if (state == 2)
		{
			elapsedTime = (int) (elapsedTime + delta);
			accumulatedSpeed = speed * elapsedTime;

			if (accumulatedSpeed > 1000)
			{
				int i = accumulatedSpeed / 1000;
				y -= i;
				accumulatedSpeed -= i * 1000;
				elapsedTime = 0;
			}

			sprite.draw(g, delta, x - offsetX, y - offsetY);
		}

		// This check comes after drawing, so a jellyfish is still drawn on the frame it leaves.
		if (y < -50)
		{
			state = 0;
		}
	}

	/**
	 * Event 0 restarts the rising state with its animation. Event 1 switches to the slower state 1
	 * and zeroes the timers so the new speed starts clean.
	 */
	public final void onResult(int event, int result, String msg)
	{
		if (event == 0)
		{
			activate();
			return;
		}

		if (event == 1)
		{
			state = 1;
			playState(0);
			speed = 20;
			elapsedTime = 0;
			accumulatedSpeed = 0;
			return;
		}
	}
}
