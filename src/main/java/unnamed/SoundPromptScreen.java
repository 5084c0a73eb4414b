/*
 * Asks whether music should be on, over a checker background whose fill, bounds and pattern the
 * constructor sets once. Each frame, if unfrozen and on top, one key reports 1 and another reports
 * 0 to the listener. The question and the two labels are then drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.GameView;
import basic.KeyState;
import basic.Scene;
import basic.ScreenConfig;

public final class SoundPromptScreen extends Scene
{
    public SoundPromptScreen()
    {
        CheckerBackground.setFillColor(0x3322ff);
        CheckerBackground.setBounds(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        CheckerBackground.setPattern(0x3300aa, ScreenConfig.screenWidth / 8, ScreenConfig.screenHeight / 8);
    }

    /**
     * 提交输入
     */
    public final void render(final Graphics g, final long timeElapsed)
    {
        // Returning early also skips drawing, so nothing is painted while frozen or not on top.
        if (frozen) return;
        if (!GameView.isTopScene(this)) return;

        if (KeyState.isPressed(524288))
        {
            listener.onResult(sceneId, 1, null);
        }
        else if (KeyState.isPressed(262144))
        {
            listener.onResult(sceneId, 0, null);
        }

        g.setColor(255, 255, 255);
        g.drawString("是否开启音乐", ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight - 30, Graphics.HCENTER | Graphics.BASELINE);

        g.drawString("否", 0, ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.LEFT | Graphics.TOP);
        g.drawString("是", ScreenConfig.screenWidth - ScreenConfig.hanWidth, ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.LEFT
                | Graphics.TOP);
    }
}
