package unnamed;

import basic.ScreenConfig;

import javax.microedition.lcdui.Graphics;

public final class BlinkText {
    private String text;
    private int color;
    private int showDuration;
    private int hideDuration;
    private long elapsedMs;
    private int phase;

    public BlinkText(int x, String text, int y, int unused) {
        this.color = 16777215;
        this.text = text;
        this.showDuration = 1000;
        this.hideDuration = 300;
        this.elapsedMs = 0L;
        this.phase = 0;
    }

    public final void draw(Graphics g, long deltaMs, int x, int y) {
        if (this.phase == 0) {
            g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            g.setColor(this.color);
            g.drawString(this.text, x, y, 65);
            this.elapsedMs += deltaMs;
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
