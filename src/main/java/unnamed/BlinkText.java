/*
 * Draws a string that blinks by switching between a shown phase and a hidden phase, each timed by
 * summing the frame deltas given to draw. The caller must keep calling draw while the text is
 * hidden, or the cycle never returns to the shown phase.
 */
package unnamed;

import basic.ScreenConfig;

import javax.microedition.lcdui.Graphics;

public final class BlinkText {
    private String text;
    private int color;
    private int showDuration;
    private int hideDuration;
    private long elapsedMs;
    /**
     * 0 means drawn and 1 means hidden; no other value is used.
     */
    private int phase;

    public BlinkText(int color, String text, int showDuration, int hideDuration) {
        this.color = color;
        this.text = text;
        this.showDuration = showDuration;
        this.hideDuration = hideDuration;
        this.elapsedMs = 0L;
        this.phase = 0;
    }

    public final void draw(Graphics g, long deltaMs, int x, int y) {
        if (this.phase == 0) {
            g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            g.setColor(this.color);
            g.drawString(this.text, x, y, Graphics.HCENTER | Graphics.BASELINE);
            this.elapsedMs += deltaMs;
            // Any time past the limit is dropped: with showDuration 500 and 200 ms frames, elapsed
            // goes 200, 400, 600, then the text hides and the extra 100 ms is lost.
            if (this.elapsedMs >= this.showDuration) {
                this.elapsedMs = 0L;
                this.phase = 1;
            }
            return;
        }

        if (this.phase == 1) {
            this.elapsedMs += deltaMs;
            if (this.elapsedMs >= this.hideDuration) {
                this.elapsedMs = 0L;
                this.phase = 0;
            }
        }
    }
}
