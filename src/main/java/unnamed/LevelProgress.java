/*
 * Keeps the level HUD as static state: score, remaining fish, and a progress bar with threshold
 * markers, plus the level site images from LevelSiteList. loadConfig supplies the maximum and the
 * thresholds. addProgress raises events on the registered listener when thresholds or the maximum
 * are reached. render draws everything from clipped slices of shared images. loadConfig must run
 * before render, which divides by maxProgress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameUtil;
import basic.ResultListener;
import basic.ScreenConfig;
import basic.Settings;

public final class LevelProgress
{
    private static int      scoreX;
    private static int      scoreY;
    private static Image    barImage;
    private static Image    digitImage;
    private static boolean[] levelReached = new boolean[1];
    private static int[]    levelThresholds  = new int[1];
    private static int      maxProgress;
    private static int      progress     = 0;
    private static ResultListener  listener;
    private static int      eventId;
    private static int      fishX;
    private static int      fishY;
    private static Image    fishImage;
    private static int      fishCount    = 3;
    private static int      barX;
    private static int      barY;
    private static int      score        = 0;

    public static void setListener(int event, ResultListener l)
    {
        eventId = event;
        listener = l;
    }

    public static void init()
    {
        progress = 0;
        barImage = Point.loadImage("/uiGrow.png");
        digitImage = Point.loadImage("/smallNum.png");
        fishImage = Point.loadImage("/beEatFish/fish111L.png");

        barX = 5;
        barY = 15;

        // Right-aligns the score at 9 pixels per digit with a 10 pixel margin; screen width 240
        // and score 1234 give 240 - 36 - 10 = 194. It is recomputed only here and in addProgress,
        // not in addScore.
        scoreX = ScreenConfig.screenWidth - String.valueOf(score).length() * 9 - 10;
        scoreY = 2;

        fishX = ScreenConfig.screenWidth - 20;
        fishY = 15;
    }

    public static void reset()
    {
        fishCount = 3;
        score = 0;
        progress = 0;
    }

    public static void addScore(int n)
    {
        score += n;
        // Caps the score at six digits.
        if (score > 999999)
        {
            score = 999999;
        }
    }

    public static void addProgress(int n)
    {
        progress += n;

        scoreX = ScreenConfig.screenWidth - String.valueOf(score).length() * 9 - 10;

        // Reaching the maximum reports result 10 and skips the threshold checks.
        if (progress >= maxProgress)
        {
            listener.onResult(eventId, 10, null);
            return;
        }

        // Walks the thresholds from highest to lowest, so each call fires at most one event. Only
        // indices 1 and 0 raise events, with results 3 and 2, each once until loadConfig clears
        // the flags. With thresholds 100 and 200 and progress jumping to 250, this call reports 3
        // and the next call reports 2.
        for (int i = levelThresholds.length - 1; i >= 0; i--)
        {
            if (progress < levelThresholds[i])
            {
                continue;
            }

            if (i == 1 && !levelReached[1])
            {
                levelReached[1] = true;
                listener.onResult(eventId, 3, null);
                return;
            }

            if (i == 0 && !levelReached[0])
            {
                levelReached[0] = true;
                listener.onResult(eventId, 2, null);
                return;
            }
        }
    }

    public static int getFishCount()
    {
        return fishCount;
    }

    public static void increaseFishCount(int n)
    {
        fishCount += n;
    }

    public static void decreaseFishCount(int n)
    {
        fishCount -= n;
    }

    /**
     * Sizes the flag array to match the thresholds and clears every flag, so it also rearms the
     * events; reset does not.
     */
    public static void loadConfig(Settings settings)
    {
        maxProgress = settings.getInt("level_max", 0);

        int size = settings.getInt("level_size", 0);
        levelThresholds = new int[size];
        levelReached = new boolean[size];

        for (int i = 0; i < size; i++)
        {
            levelThresholds[i] = settings.getInt("level_" + i, 0);
            levelReached[i] = false;
        }
    }

    public static void render(Graphics g)
    {
        // Cuts the bar frame from one image by clipping: an 11 pixel left cap from image offset
        // 17, five middle pieces from offset 30, and a right cap from offset 43.
        g.setClip(barX, barY, 11, 13);
        g.drawImage(barImage, barX - 17, barY, Graphics.LEFT | Graphics.TOP);

        for (int i = 0; i < 5; i++)
        {
            g.setClip(barX + 11 + i * 11, barY, 11, 13);
            g.drawImage(barImage, barX + 11 + i * 11 - 30, barY, Graphics.LEFT | Graphics.TOP);
        }

        g.setClip(barX + 66, barY, 11, 13);
        g.drawImage(barImage, barX + 66 - 43, barY, Graphics.LEFT | Graphics.TOP);

        GameUtil.drawNumber(g, digitImage, score, scoreX, scoreY, 9, 9);

        g.setClip(fishX - 25, fishY, 18, 12);
        g.drawImage(fishImage, fishX - 25, fishY, Graphics.LEFT | Graphics.TOP);
        GameUtil.drawNumber(g, digitImage, fishCount, fishX, fishY, 9, 9);

        // Scales progress to a 72 pixel fill, drawn as whole 8 pixel blocks plus a partial one.
        // Progress 50 of 200 gives j = 18: two full blocks and a 2 pixel remainder. When j is a
        // multiple of 8, the remainder clip has zero width and draws nothing.
        int j = progress * 72 / maxProgress;
        if (j > 72)
        {
            j = 72;
        }

        int i = j / 8;

        for (int t = 0; t < i; t++)
        {
            g.setClip(barX + (t << 3) + 3, barY, 8, 13);
            g.drawImage(barImage, barX + (t << 3) + 3, barY, Graphics.LEFT | Graphics.TOP);
        }

        g.setClip(barX + (i << 3) + 3, barY, (j - (i << 3)), 13);
        g.drawImage(barImage, barX + (i << 3) + 3, barY, Graphics.LEFT | Graphics.TOP);

        int len = levelThresholds.length;

        for (int k = 0; k < len; k++)
        {
            // Each threshold gets an 8 by 11 marker at its scaled position, taken from offset 8 of
            // the bar image.
            int p = levelThresholds[k] * 72 / maxProgress;
            g.setClip(barX + p, barY, 8, 11);
            g.drawImage(barImage, barX + p - 8, barY, Graphics.LEFT | Graphics.TOP);
        }

        // Restores a full-screen clip before drawing the level site images, which are not clipped.
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

        int m = LevelSiteList.getCount();
        for (int k = 0; k < m; k++)
        {
            Point p = LevelSiteList.getSite(k);
            g.drawImage(LevelSiteList.getImage(k), p.x, p.y, Graphics.LEFT | Graphics.TOP);
        }
    }
}
