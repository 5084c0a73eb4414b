/*
 * Draws a full-screen black prompt and turns key presses into results for the scene listener.
 * render clears the screen, polls keys through handleKeys, then draws one of three layouts chosen
 * by returnConfirm and showLogo: a return-to-menu question, an exit question, or a centred logo
 * with three text lines. Both flags are public and set from outside. With showLogo set, loadLogo
 * must have run first, because render reads the image's width and height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.KeyState;
import basic.Scene;
import basic.ScreenConfig;

public final class ExitScreen extends Scene {

    public boolean showLogo = false;
    private Image logoImage;
    /**
     * handleKeys checks returnConfirm before showLogo, but render checks showLogo first. With both
     * set, the logo layout is drawn while keys report event 315.
     */
    public boolean returnConfirm = false;

    /**
     * Only key masks 262144 and 524288 are checked, and 262144 wins if both are down. In the
     * confirm layout 262144 reports (315, 1) and 524288 reports (315, 0). Otherwise 262144 reports
     * 305 without the logo or 300 with it, and 524288 reports (300, 1) with a null text instead of
     * an empty one.
     */
    private void handleKeys() {
        if (returnConfirm) {
            if (KeyState.isPressed(262144)) {
                listener.onResult(315, 1, "");
            } else if (KeyState.isPressed(524288)) {
                listener.onResult(315, 0, "");
            }
        } else {
            if (KeyState.isPressed(262144)) {
                if (!this.showLogo) {
                    listener.onResult(305, 0, "");
                } else {
                    listener.onResult(300, 0, "");
                }
            } else if (KeyState.isPressed(524288)) {
                listener.onResult(300, 1, null);
            }
        }
    }

    public final void loadLogo() {
        logoImage = Point.loadImage("/logo_5.png");
    }

    public final void render(Graphics graphics, long elapsed) {
        // Resets the clip to the whole screen so the fill and labels are not cut by any clip set
        // earlier on this Graphics.
        graphics.setClip(0, 0, ScreenConfig.screenWidth , ScreenConfig.screenHeight );
        if (!showLogo) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, ScreenConfig.screenWidth , ScreenConfig.screenHeight );
            // Keys are handled before the text is drawn, so a result can be sent in the same frame
            // that still paints this prompt.
            handleKeys();
            graphics.setColor(0xffffff);
            if (returnConfirm) {
                // The offset of three and a half glyph widths is half of the seven-character
                // prompt, which centres it. With a 176-pixel screen and 12-pixel glyphs it starts
                // at 88 - 36 - 6 = 46.
                graphics.drawString("是否返回主菜单",
                        ScreenConfig.screenWidth / 2 - ScreenConfig.hanWidth * 3 - ScreenConfig.hanWidth / 2,
                        ScreenConfig.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
                // Both answers sit one glyph height plus five pixels above the bottom. Here yes is
                // at the left corner and no at the right, the reverse of the exit layout below.
                graphics.drawString("否", ScreenConfig.screenWidth - ScreenConfig.hanWidth, ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("是", 0, ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.TOP | Graphics.LEFT);
                return;
            }
            // Two glyph widths is half of this four-character prompt.
            graphics.drawString("确定退出", ScreenConfig.screenWidth / 2 - (ScreenConfig.hanWidth << 1), ScreenConfig.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("是", ScreenConfig.screenWidth - ScreenConfig.hanWidth, ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("否", 0, ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.TOP | Graphics.LEFT);
            return;
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, ScreenConfig.screenWidth , ScreenConfig.screenHeight );
        handleKeys();
        graphics.setColor(0xffffff);
		// The image is centred by subtracting half its own size from the screen centre on each
		// axis.
		graphics.drawImage(logoImage, ScreenConfig.screenWidth / 2 - logoImage.getWidth() / 2, ScreenConfig.screenHeight / 2 - logoImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        // All three lines start three glyph widths left of centre. Their y values reduce to centre
        // minus 1.5, minus 0.5 and plus 0.5 glyph heights, so they stack exactly one glyph height
        // apart.
        graphics.drawString("更多精彩游戏", ScreenConfig.screenWidth / 2 - ScreenConfig.hanWidth * 3,
                ScreenConfig.screenHeight / 2 - ScreenConfig.hanHeight - ScreenConfig.hanHeight / 2, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("尽在游戏频道", ScreenConfig.screenWidth / 2 - ScreenConfig.hanWidth * 3,
                ScreenConfig.screenHeight / 2 + ScreenConfig.hanHeight - ScreenConfig.hanHeight - ScreenConfig.hanHeight / 2, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("games.example", ScreenConfig.screenWidth / 2 - ScreenConfig.hanWidth * 3,
                ScreenConfig.screenHeight / 2 + (ScreenConfig.hanHeight << 1) - ScreenConfig.hanHeight - ScreenConfig.hanHeight / 2, Graphics.TOP | Graphics.LEFT);
        // This two-character label starts two glyph widths in from the right edge, so it ends
        // flush with it.
        graphics.drawString("退出", ScreenConfig.screenWidth - (ScreenConfig.hanWidth << 1), ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("确认", 0, ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.TOP | Graphics.LEFT);
    }
}
