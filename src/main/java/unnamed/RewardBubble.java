/*
 * Draws one reward bubble that floats up through the world and shows an icon chosen by its type.
 * loadImages loads the shared images once. Each instance keeps its own position and state: 0 means
 * hidden, and 1 to 5 select the score, speed, asleep, life or invincible icon. setStartPosition
 * and setPendingType configure a bubble; reset then activate relaunches it from its start with
 * that type.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameUtil;
import basic.RateCounter;

public final class RewardBubble
{
    private static Image bubbleImage;
    private static Image scoreImage;
    private static Image speedImage;
    private static Image asleepImage;
    private static Image lifeImage;
    private static Image invincibleImage;
    private int state;
    private int x;
    private int y;
    /**
     * elapsed and sparkleTimer are static, so every bubble shares them and each render call adds
     * its delta to both.
     */
    private static int elapsed = 0;
    private static int sparkleTimer = 0;
    /**
     * The rate counter is created with 30; the rise per frame is whatever accumulate returns for
     * the frame's delta.
     */
    private RateCounter motion      = RateCounter.create(30);
    private int startX;
    private int startY;
    private int pendingType;

    public final void setStartPosition(int x, int y)
    {
        startX = x;
        startY = y;
    }

    public final void reset()
    {
        x = startX;
        y = startY;
    }

    public final void setPendingType(int type)
    {
        pendingType = type;
    }

    /**
     * Copies the configured type into state; with type 0 the bubble stays hidden.
     */
    public final void activate()
    {
        state = pendingType;
    }

    public final void deactivate(int reward)
    {
        state = 0;
    }

    public final int getState()
    {
        return state;
    }

    public final int getX()
    {
        return x;
    }

    public final int getY()
    {
        return y;
    }

    /**
     * Loads the set only while the bubble image is still null, so later calls reuse the first
     * images.
     */
    public static void loadImages()
    {
        if (bubbleImage == null)
        {
            bubbleImage = Point.loadImage("/effect/rewardBubble.png");
            scoreImage = Point.loadImage("/effect/rewardScore.png");
            speedImage = Point.loadImage("/effect/rewardSpeed.png");
            asleepImage = Point.loadImage("/effect/rewardAsleep.png");
            lifeImage = Point.loadImage("/effect/rewardLife.png");
            invincibleImage = Point.loadImage("/effect/rewardInvincible.png");
        }
    }

    public final void render(Graphics g, long delta, int offsetX, int offsetY)
    {
        if (state == 0)
        {
            return;
        }

        elapsed = (int) (elapsed + delta);

        y -= motion.accumulate(delta);

        // Hides the bubble once it rises within 30 pixels of the top of the view. Because state is
        // already 0, none of the icon branches draw on that frame.
        if (y - offsetY < 30)
        {
            state = 0;
        }

        // Clips to 26 by 27 pixels; the icon is drawn first and the bubble frame over it.
        g.setClip(x - offsetX, y - offsetY, 26, 27);

        if (state == 1)
        {
            g.drawImage(scoreImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bubbleImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
        }
        else if (state == 2)
        {
            g.drawImage(speedImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bubbleImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
        }
        else if (state == 3)
        {
            g.drawImage(asleepImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bubbleImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
        }
        else if (state == 4)
        {
            g.drawImage(lifeImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bubbleImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
        }
        else if (state == 5)
        {
            g.drawImage(invincibleImage, x - offsetX, y
                    - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bubbleImage, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
        }

        // Every active bubble adds its delta to this shared timer. With two bubbles it reaches 250
        // about twice as fast, and only the bubble that crosses the limit spawns a splash.
        sparkleTimer = (int) (sparkleTimer + delta);

        if (sparkleTimer >= 250)
        {
            sparkleTimer = 0;

            // The splash starts at a random horizontal shift of -6 to 0 and 9 pixels down, in
            // world coordinates, with two more random arguments passed to Splash.
            int sparkleX = GameUtil.randomInt(-6, 0);

            Splash.spawn(x + sparkleX, y + 9, GameUtil.randomInt(-5, 5),
                    GameUtil.randomInt(30, 40));
        }
    }
}
