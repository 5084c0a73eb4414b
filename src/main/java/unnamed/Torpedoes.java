/*
 * Keeps a set of torpedoes spread across a horizontal band and launches them one at a time. spawn
 * reads the bounds and range, so setBounds and setTargetRange must be called before it. drawAll
 * then draws every torpedo on each frame and, every interval ms, arms one idle torpedo.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Torpedoes {
    public static Vector torpedoes = new Vector();
    private static int index = 0;
    private static int minX;
    private static int maxX;
    private static int minY;
    private static int maxY;
    private static long interval;
    private static long elapsedMs;

    public static void spawn(int count) {
        elapsedMs = 0L;
        torpedoes.removeAllElements();
        if (count == 0) {
            return;
        }

        // Bounds 0 to 200 with 4 torpedoes give a step of 50 and origins 0, 50, 100 and 150, all
        // starting at y -50.
        int step = (maxX - minX) / count;
        for (int i = 0; i < count; i++) {
            Torpedo torpedo = new Torpedo();
            torpedo.reset();
            torpedo.setOrigin(minX + (i * step), -50);
            Torpedo.setRange(minY, maxY);
            torpedoes.addElement(torpedo);
        }
    }

    public static void setInterval(int intervalMs) {
        interval = intervalMs;
    }

    public static void setBounds(int min, int max) {
        minX = min;
        maxX = max;
    }

    public static void setTargetRange(int min, int max) {
        minY = min;
        maxY = max;
    }

    public static void drawAll(Graphics g, long deltaMs, int scrollX, int scrollY) {
        int count = torpedoes.size();
        for (int i = 0; i < count; i++) {
            Torpedo torpedo = (Torpedo) torpedoes.elementAt(i);
            torpedo.draw(g, deltaMs, scrollX, scrollY);
        }
        elapsedMs += deltaMs;
        if (elapsedMs >= interval) {
            elapsedMs = 0L;
            count = torpedoes.size();
            // The search starts one slot past the previous start, going back to 0 at the end, and
            // only scans to the end of the list. An idle torpedo before index is skipped that
            // round, and index keeps its value across spawn calls.
            index++;
            if (index >= count) {
                index = 0;
            }

            for (int i = index; i < count; i++) {
                Torpedo torpedo = (Torpedo) torpedoes.elementAt(i);
                if (torpedo.isIdle()) {
                    torpedo.arm();
                    return;
                }
            }
        }
    }
}
