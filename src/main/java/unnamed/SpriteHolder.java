/*
 * Draws a shared sprite whose animation advances only on a frame after pending is set; other
 * frames pass zero delta.
 */
package unnamed;

import basic.AnimSprite;

import javax.microedition.lcdui.Graphics;

public final class SpriteHolder {
    public static AnimSprite sprite;
    public static boolean pending;

    public static void draw(Graphics g, long deltaMs, int x, int y) {
        long delta = 0L;
        if (pending) {
            pending = false;
            delta = deltaMs;
        }
        sprite.draw(g, delta, x, y);
    }
}
