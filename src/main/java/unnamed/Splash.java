/*
 * Keeps a fixed pool of bubbles. start fills it with expired entries, spawn reuses the first
 * expired one or drops the bubble, and render ages each live bubble and draws it as a 5x5 circle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.ScreenConfig;

/**
 * 水泡：按速度（每秒像素，vy 向上为正）漂动，片刻后消失。
 */
public final class Splash {
    private static final int LIFE = 800;
    /** 每个水泡：起点 x、y，速度 vx、vy，已存在的毫秒数。 */
    private static int[][] bubbles = new int[0][];

    public static void start(int count) {
        bubbles = new int[count][];
        for (int i = 0; i < count; i++) {
            bubbles[i] = new int[] {0, 0, 0, 0, LIFE};
        }
    }

    public static void spawn(int x, int y, int vx, int vy) {
        for (int i = 0; i < bubbles.length; i++) {
            if (bubbles[i][4] >= LIFE) {
                bubbles[i] = new int[] {x, y, vx, vy, 0};
                return;
            }
        }
    }

    public static void render(Graphics g, long dt, int scrollX, int scrollY) {
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(0xffffff);
        for (int i = 0; i < bubbles.length; i++) {
            int[] b = bubbles[i];
            if (b[4] < LIFE) {
                b[4] += (int) dt;
                // Position is worked out from age, not from stored steps: vy 50 at age 400 ms puts
                // the bubble 20 px above its start.
                g.drawArc(b[0] + b[2] * b[4] / 1000 - scrollX, b[1] - b[3] * b[4] / 1000 - scrollY, 5, 5, 0, 360);
            }
        }
    }
}
