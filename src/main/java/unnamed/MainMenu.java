/*
 * Shows a four-item menu one item at a time between two animated arrows and reports the chosen
 * item to the listener. loadAssets must run before render. It resets the selection to the first
 * item, loads the arrow sprites and glyphs, and centres a 141-pixel-wide block. render reads keys
 * only while this scene is topmost and draws nothing at all while frozen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.AnimSprite;
import basic.GameView;
import basic.KeyState;
import basic.Scene;
import basic.ScreenConfig;

public final class MainMenu extends Scene {

    private static AnimSprite arrowLeftSprite;
    private static AnimSprite arrowRightSprite;
    private static int menuX;
    private static int menuY;
    private static int selectedIndex;
	private static String[] menuItems = { "继续游戏", "游戏设置", "游戏帮助", "回主菜单" };
	

    public static void loadAssets() {
        selectedIndex = 0;
        arrowLeftSprite = Point.loadSprite("/arrowLeft.sprite", "/arrowLeft.png");
        arrowRightSprite = Point.loadSprite("/arrowRight.sprite", "/arrowRight.png");
        menuY = ScreenConfig.screenHeight / 2 - 15;
        // On a 176-pixel screen menuX is (176 - 141) / 2 = 17, which puts the right arrow at 17 +
        // 143 = 160.
        menuX = (ScreenConfig.screenWidth - 141) / 2;
        MenuFont.loadGlyphs();
    }

    public final void render(Graphics graphics, long elapsed) {
        if (frozen) {
            return;
        }
        if (GameView.isTopScene(this)) {
            // Key masks 32800 and 65664 step back and forward with wrap-around, so stepping back
            // from index 0 gives 3. Mask 131136 reports the selected index and label, and 524288
            // always reports item 0.
            if (KeyState.isPressed(32800)) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else {
                    selectedIndex = menuItems.length - 1;
                }
            } else if (KeyState.isPressed(65664)) {
                if (selectedIndex < menuItems.length - 1) {
                    selectedIndex++;
                } else {
                    selectedIndex = 0;
                }
            } else if (KeyState.isPressed(131136)) {
                listener.onResult(sceneId, selectedIndex, menuItems[selectedIndex]);
            } else if (KeyState.isPressed(524288)) {
                listener.onResult(sceneId, 0, menuItems[0]);
            }
        }
        graphics.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        arrowLeftSprite.draw(graphics, elapsed, menuX - 2, menuY + 11);
        arrowRightSprite.draw(graphics, elapsed, menuX + 143, menuY + 11);
        MenuFont.drawText(graphics, menuItems[selectedIndex], menuX + 10, menuY + 2, 30, 0);
    }
}
