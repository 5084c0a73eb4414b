/*
 * Keeps a fixed pool of effect slots sized by init. play claims the first finished slot, and
 * render ages each live slot and draws it as a ring or disc that grows around its point, shifted
 * by the scroll offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.ScreenConfig;

/**
 * 某点上的短暂特效，以扩散的圆圈画出：5=吃，7=贝壳开启，10=爆炸。
 */
public final class EffectManager {
    /** 每个特效：x、y、类型、持续毫秒、已过毫秒。 */
    private static int[][] effects = new int[0][];

    public static void init(int count) {
        effects = new int[count][5];
    }

    public static void play(Fish fish, int type) {
        play(fish.getX() + fish.getWidth() / 2, fish.getY() + fish.getHeight() / 2, type);
    }

    public static void play(int x, int y, int type) {
        play(x, y, type, 300);
    }

    public static void play(int x, int y, int type, int duration) {
        // A slot is free once elapsed has reached duration, and fresh zeroed slots count as free;
        // when none is free the effect is dropped.
        for (int i = 0; i < effects.length; i++) {
            if (effects[i][4] >= effects[i][3]) {
                effects[i] = new int[] {x, y, type, duration, 0};
                return;
            }
        }
    }

    public static void render(Graphics g, long dt, int scrollX, int scrollY) {
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        for (int i = 0; i < effects.length; i++) {
            int[] e = effects[i];
            if (e[4] < e[3]) {
                e[4] += (int) dt;
                // The radius grows from 4 to 24 px over the duration: at 150 of 300 ms it is 4 +
                // 3000/300 = 14.
                int r = 4 + 20 * e[4] / e[3];
                int x = e[0] - r - scrollX;
                int y = e[1] - r - scrollY;
                if (e[2] == 10) {
                    g.setColor(0xff8000);
                    g.fillArc(x, y, r * 2, r * 2, 0, 360);
                } else {
                    g.setColor(e[2] == 7 ? 0xffff00 : 0xffffff);
                    g.drawArc(x, y, r * 2, r * 2, 0, 360);
                }
            }
        }
    }
}
