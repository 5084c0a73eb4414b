/*
 * Each Shell runs a timed cycle driven only by its own render calls: closed (1) for 10 s, open (3)
 * for 8 s, shaking (2) for 0.8 s, then back to closed through reset. On opening it rolls a pearl
 * type, drawn during the open and shaking phases, and phase changes are reported through one
 * static listener and event id shared by all shells. Images are static as well, so loadImages must
 * run before any shell draws. A new Shell holds state 0 and draws nothing until reset is called.
 */
package unnamed;

import basic.GameUtil;
import basic.ResultListener;
import basic.ScreenConfig;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 场景中的贝壳，负责处理闭合、开启、抖动几个阶段的状态转化，
 * 开启时可能露出珍珠。
 */
public final class Shell {
    /** 贝壳上半壳的图形。 */
    private static Image shellOneImage;
    /** 贝壳闭合时的上半壳图形。 */
    private static Image shellTwoImage;
    /** 贝壳底座的图形。 */
    private static Image shellThreeImage;
    /** 白色珍珠素材图。 */
    private static Image whitePearlImage;
    /** 黑色珍珠素材图。 */
    private static Image blackPearlImage;
    /** 贝壳在世界坐标系上的 X 坐标。 */
    private int x;
    /** 贝壳在世界坐标系上的 Y 坐标。 */
    private int y;
    /** 贝壳的状态：0=不活动，1=闭合，3=已打开，2=抖动中。 */
    private int state;
    /** 当前状态已经过的时间。 */
    private long timer;
    /** 该贝壳被开启时所决定的珍珠种类（0=无，1=白珠，2=黑珠）。 */
    private int pearlType;
    /** 贝壳状态变化时触发的事件回调监听对象。 */
    private static ResultListener listener;
    /** 回调时使用的事件 ID。 */
    private static int eventId;

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    /**
     * Static, so one listener and id serve every shell; a later call replaces both.
     */
    public static void setListener(int id, ResultListener l) {
        eventId = id;
        listener = l;
    }

    public static void loadImages() {
        shellOneImage = Point.loadImage("/effect/shellOne.png");
        shellTwoImage = Point.loadImage("/effect/shellTwo.png");
        shellThreeImage = Point.loadImage("/effect/shellThree.png");
        whitePearlImage = Point.loadImage("/effect/whitePearl.png");
        blackPearlImage = Point.loadImage("/effect/blackPearl.png");
    }

    public final int getState() {
        return state;
    }

    public final void clearPearl() {
        pearlType = 0;
    }

    /**
     * 将贝壳恢复到封闭状态。
     */
    public final void reset() {
        state = 1;
        timer = 0L;
        pearlType = 0;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * 渲染并推进该贝壳的状态机，由封闭至开启，再经抖动回到封闭。
     */
    public final void render(Graphics g, long dt, int cameraX, int cameraY) {
        if (state == 0) {
            return;
        }
        if (state == 1) {
            g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            g.drawImage(shellThreeImage, x - cameraX, y - 32 - cameraY, Graphics.LEFT | Graphics.TOP);
            g.drawImage(shellTwoImage, x - cameraX, y - 34 - cameraY, Graphics.LEFT | Graphics.TOP);
            timer += dt;
            if (timer >= 10000L) {
                state = 3;
                timer = 0L;
                // A roll of 30 or less gives no pearl, 31 to 80 white, 81 to 100 black; e.g. 55
                // gives white, and a value outside these ranges keeps the 0 left by reset.
                int roll = GameUtil.randomInt(0, 100);
                if (roll <= 30) {
                    pearlType = 0;
                } else if (roll <= 80) {
                    pearlType = 1;
                } else if (roll <= 100) {
                    pearlType = 2;
                }
                if (listener != null) {
                    // While the callback runs, getState reports 30 instead of 3; the real state is
                    // restored afterward.
                    int oldState = state;
                    state = 30;
                    listener.onResult(eventId, 3, null);
                    state = oldState;
                }
            }
        } else if (state == 3) {
            g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            g.drawImage(shellThreeImage, x - cameraX, y - 32 - cameraY, Graphics.LEFT | Graphics.TOP);
            g.drawImage(shellOneImage, x - cameraX, y - 68 - cameraY, Graphics.LEFT | Graphics.TOP);
            // Event 4 fires on every frame a pearl is drawn, in both the open and shaking phases,
            // not just once.
            if (pearlType == 1) {
                g.drawImage(whitePearlImage, x + 20 - cameraX, y - 35 - cameraY, Graphics.LEFT | Graphics.TOP);
                if (listener != null) {
                    listener.onResult(eventId, 4, null);
                }
            } else if (pearlType == 2) {
                g.drawImage(blackPearlImage, x + 20 - cameraX, y - 35 - cameraY, Graphics.LEFT | Graphics.TOP);
                if (listener != null) {
                    listener.onResult(eventId, 4, null);
                }
            }
            timer += dt;
            // The timer restarts at zero, so any time past 8000 ms is dropped rather than carried
            // into the shake.
            if (timer >= 8000L) {
                state = 2;
                timer = 0L;
                if (listener != null) {
                    listener.onResult(eventId, 2, null);
                }
            }
        } else if (state == 2) {
            // A fresh offset of -1 to 1 per axis each frame jitters the shell, while the pearl is
            // drawn without it and stays still.
            int shakeX = GameUtil.randomInt(-1, 1);
            int shakeY = GameUtil.randomInt(-1, 1);
            g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            g.drawImage(shellThreeImage, x + shakeX - cameraX, y + shakeY - 32 - cameraY, Graphics.LEFT | Graphics.TOP);
            g.drawImage(shellOneImage, x + shakeX - cameraX, y + shakeY - 68 - cameraY, Graphics.LEFT | Graphics.TOP);
            if (pearlType == 1) {
                g.drawImage(whitePearlImage, x + 20 - cameraX, y - 35 - cameraY, Graphics.LEFT | Graphics.TOP);
                if (listener != null) {
                    listener.onResult(eventId, 4, null);
                }
            } else if (pearlType == 2) {
                g.drawImage(blackPearlImage, x + 20 - cameraX, y - 35 - cameraY, Graphics.LEFT | Graphics.TOP);
                if (listener != null) {
                    listener.onResult(eventId, 4, null);
                }
            }
            timer += dt;
            if (timer >= 800L) {
                // reset already sets state 1 and clears the pearl, so during event 1 getState
                // reports 10 and getPearlType returns 0.
                reset();
                if (listener != null) {
                    int oldState = state;
                    state = 10;
                    listener.onResult(eventId, 1, null);
                    state = oldState;
                }
            }
        }
    }

    public final int getPearlType() {
        return pearlType;
    }
}
