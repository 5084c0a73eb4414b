/*
 * Timed splash that fills the screen with a colour and can draw two images. Each time the set
 * duration has passed, it reports 0 to its listener and restarts its timer. reset, setDuration and
 * setImages configure it before it is rendered.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.Scene;
import basic.ScreenConfig;
import basic.Stopwatch;

/**
 * 显示LOGO图片的界面，经过一段时间自动跳转
 */
public final class SplashScreen extends Scene
{
    /** 背景颜色 */
    private int backgroundColor;

    private Image topImage;
    private Image bottomImage;

    /** 计时器 */
    private Stopwatch timer = Stopwatch.create();
    /** 场景的持续时间 */
    private long duration;

    /**
     * 重置背景色
     * @param bg 背景
     */
    public final void reset(final int bg)
    {
        backgroundColor = bg;
    }

    /**
     * 设置场景的持续时间
     * @param value 时间
     */
    public final void setDuration(final long value)
    {
        this.duration = value;
    }

    public final void setImages(Image top,Image bottom) {
        this.topImage = top;
        this.bottomImage =bottom;
    }

    /**
     * {@inheritDoc}
     */
    public final void render(Graphics g, final long timeElapsed)
    {
        // Frozen frames neither draw nor advance the timer.
        if (frozen) return;

        g.setClip(0,0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

        g.setColor(backgroundColor);
        g.fillRect(0,0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

        // The images are drawn only when both are set.
        if(this.topImage != null && this.bottomImage != null) {
            int x = (ScreenConfig.screenWidth / 2) - (topImage.getWidth() / 2);
            // The top image is centred horizontally and raised 15 pixels above the top edge.
            int y = -15;
            g.drawImage(topImage, x, y, Graphics.LEFT | Graphics.TOP);

            int x2 = (ScreenConfig.screenWidth / 2) - (bottomImage.getWidth() / 2);
            // The bottom image is centred and shifted 5 pixels down; a 100-pixel-high image on a
            // 320-high screen lands at y = 115.
            int y2 = (ScreenConfig.screenHeight / 2) - (bottomImage.getHeight() / 2) + 5;
            g.drawImage(bottomImage,x2, y2 , Graphics.LEFT | Graphics.TOP );
        }

        if (timer.hasElapsed(timeElapsed, duration))
        {
            listener.onResult(sceneId, 0, null);
            // Resetting makes the callback repeat once per duration while rendering continues.
            timer.reset();
        }
    }
}
