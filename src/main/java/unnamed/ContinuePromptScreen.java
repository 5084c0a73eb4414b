/*
 * Full-screen black scene that calls its listener with a result when either of two key codes is
 * pressed, and draws a white prompt centered horizontally.
 */
package unnamed;

import basic.KeyState;
import basic.Scene;
import basic.ScreenConfig;

import javax.microedition.lcdui.Graphics;

public final class ContinuePromptScreen extends Scene {
    /**
     * Computed once at construction; a 208-pixel screen with 16-pixel glyphs gives 96.
     */
    private int centerY = (ScreenConfig.screenHeight - ScreenConfig.hanHeight) / 2;

    public final void render(Graphics g, long deltaMs) {
        if (KeyState.isPressed(131136)) {
            this.listener.onResult(this.sceneId, 0, null);
        }
        if (KeyState.isPressed(524288)) {
            this.listener.onResult(this.sceneId, 0, null);
        }

        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(255, 255, 255);
        g.drawString("按确认键继续游戏", ScreenConfig.screenWidth / 2, this.centerY + 2, Graphics.HCENTER | Graphics.TOP);
    }
}
