/*
 * Sprite built on Fish that slides in or out of view, with a timed pause between moves. slideIn
 * and slideOut pick the direction and action. begin starts a pause at baseX and a random height in
 * the set range. update runs a small state machine: state 8 counts time, then notifies the
 * listener and switches to 1. State 1 moves at speed pixels per second from baseX until it reaches
 * targetX, then pauses again; state 4 keeps moving with no target. render draws only in states 1
 * and 4.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.GameUtil;
import basic.ResultListener;

/**
 * 载入的漫游过渡画面
 */
public final class SlideTransition extends Fish
{
    private int heightMin;

    private int heightMax;

    /** 持续时间 */
    private int duration;

    /** 已经过时间 */
    private int elapsed;

    /** 结束时通知对象 */
    private ResultListener listener;

    /** 通知回调时使用的编号 */
    private int listenerId;

    public final void setHeightRange(final int min, final int max)
    {
        this.heightMin = min;
        this.heightMax = max;
    }

    /**
     * 设置停顿结束时通知回调的对象及编号
     * @param listenerId 回调时使用的编号
     * @param listener 回调对象
     */
    public final void setListener(final int listenerId, ResultListener listener)
    {
        this.listenerId = listenerId;
        this.listener = listener;
    }

    public final void setEnd(final int end)
    {
        targetX = end;
    }

    /**
     * 漫游进来的过渡，拉到目标地点停
     */
    public final void slideIn()
    {
        direction = 1;
        setAction(2);
    }

    /**
     * 漫游出去的过渡
     */
    public final void slideOut()
    {
        direction = 2;
        setAction(3);
    }

    public final void begin(final int duration)
    {
        this.duration = duration;
        this.elapsed = 0;
        // Clearing moveTime makes the next move start again from baseX.
        moveTime = 0;
        // 停顿状态
        state = 8;
        // 回到起始位置
        posX = baseX;
        // 随机高度
        posY = GameUtil.randomInt(heightMin, heightMax);
    }

    /**
     * 处于移动状态时返回true
     * @return 状态为1时返回true
     */
    public final boolean isMoving()
    {
        boolean result = false;
        if (state == 1)
        {
            result = true;
        }
        return result;
    }

    public final void hide()
    {
        state = 4;

        if (direction == 1)
        {
            // onResult handles ids 6 and 7, the numbers passed here, by switching back to the
            // moving state.
            startAnimation(6, 1, 2);
        }
        else if (direction == 2)
        {
            startAnimation(7, 1, 2);
        }
    }

    public final void stop()
    {
        state = 5;
    }

    public final void setBaseX(final int value)
    {
        // Sets both the start point and the current position.
        posX = baseX = value;
    }

    public final void update(final long timeElapsed)
    {
        if (state == 8)
        {
            // Elapsed time is truncated to int before it is added.
            final int integerInterval = (int)timeElapsed;
            elapsed += integerInterval;
            // The listener must be set before the pause ends; it is told value 1, then the sprite
            // switches to moving.
            if (elapsed >= duration)
            {
                listener.onResult(listenerId, 1, null);
                settle();
            }

        }
        // Not an else, so when a pause ends the move starts within the same frame.
        if (state == 1)
        {
            // 正在过程中
            if (direction == 1)
            {
                // 移入画面
                moveTime += timeElapsed;
                // Speed is in pixels per second: speed 120 after 500 ms gives baseX - 60.
                posX = baseX - (int)(moveTime * speed / 1000);
                // Reaching targetX does not end the slide; begin snaps back to baseX and pauses,
                // so the cycle repeats until hide or stop.
                if (posX <= targetX)
                {
                    // 中间停顿一定时间
                    begin(duration);
                }
            }
            else if (direction == 2)
            {
                // 移出画面
                moveTime += timeElapsed;
                posX = baseX + (int)(moveTime * speed / 1000);
                if (posX >= targetX)
                {
                    // 中间停顿一定时间
                    begin(duration);
                }
            }
        }
        // The hidden state keeps moving in the same direction with no target check.
        if (state == 4)
        {
            if (direction == 1)
            {
                moveTime += timeElapsed;
                posX = baseX - (int)(moveTime * speed / 1000);
            }
            else if (direction == 2)
            {
                moveTime += timeElapsed;
                posX = baseX + (int)(moveTime * speed / 1000);
            }
        }
    }

    /**
     * 切换到移动状态并设置动作
     */
    private void settle()
    {
        state = 1;
        if(direction == 2)
        {
            setAction(3);
        }
        else if(direction == 1)
        {
            setAction(2);
        }
    }

    public final void onSettled()
    {
    	
    }
    
    public final void render(Graphics g, final long timeElapsed, final int x,
            final int y)
    {
        // Nothing is drawn while paused (8) or stopped (5).
        if (state == 1)
        {
            sprite.draw(g, timeElapsed, x, y);
        }
        else if (state == 4)
        {
            sprite.draw(g, timeElapsed, x, y);
        }
    }

    public final void onResult(final int sceneId, final int value, final String text)
    {
        if (sceneId == 6)
        {
            settle();
        }
        else if (sceneId == 7)
        {
            settle();
        }
    }
}
