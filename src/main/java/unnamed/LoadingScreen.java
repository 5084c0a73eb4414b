/*
 * Transitional screen that paints black and a centred percentage text. reset must run before
 * render to place the text vertically. setProgress stores the value as given, with no clamping.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.Scene;
import basic.ScreenConfig;

/**
 * 用作游戏加载的过渡场景.
 * 显示加载0-100%的进度值.
 */
public final class LoadingScreen extends Scene
{
    /** 已加载的百分比 */
    private int progress;
    
    /** 文本起始位置 */
    private int textY;
    
    /**
     * 重置进度值，重算文本位置.
     */
    public final void reset()
    {
        progress = 0;
        // Centres one hanHeight line: height 320 and hanHeight 16 give y = 152.
        textY = (ScreenConfig.screenHeight - ScreenConfig.hanHeight) / 2;
    }
    
    /**
     * 设置进度值.
     * @param value 进度值
     */
    public final void setProgress(final int value)
    {
        this.progress = value;
    }
    
    /**
     * {@inheritDoc}
     */
    public final void render(final Graphics g, final long timeElapsed)
    {
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(255, 255, 255);
        g.drawString("加载中..." + progress + "%", ScreenConfig.screenWidth / 2, textY + 2, Graphics.HCENTER | Graphics.TOP);
    }
}
