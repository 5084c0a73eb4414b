/*
 * Volume screen with six levels, 0 to 5, where each level is 20 percent and 0 turns music off. The
 * step keys change the level and push it to SoundPlayer at once, and a third key reports 2 to the
 * listener. The level is static, so it carries over between instances and can be preset with
 * setVolumeLevel. loadResources must run before render to load the bar image and centre the 146 by
 * 41 widget. line then draws the frame and one bar slice per level.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.AnimSprite;
import basic.GameView;
import basic.KeyState;
import basic.Scene;
import basic.ScreenConfig;
import basic.SoundPlayer;

public final class MusicVolumeScreen extends Scene
{
    /** 音量 */
    private static int volumeLevel = 5;

    /** 包含指定箭头的一字边框 */
    private AnimSprite selectSprite;

    /** 音量线条图片 */
    private Image musicImage;

    private int originX;
    private int originY;

    public static void setVolumeLevel(final int volumeLevel)
    {
        MusicVolumeScreen.volumeLevel = volumeLevel;
    }

    public final void loadResources()
    {
        this.selectSprite = Point.loadSprite("/select.sprite", "/select.png");
        musicImage = Point.loadImage("/music.png");

        originX = (ScreenConfig.screenWidth - 146) / 2;
        originY = (ScreenConfig.screenHeight - 41) / 2;
    }

    /**
     * {@inheritDoc}
     */
    public final void render(Graphics g, final long timeElapsed)
    {
        if (!frozen && GameView.isTopScene(this))
        {
            if (KeyState.isPressed(32800))
            {
                // Stepping down to 0 stops playback and disables music rather than setting volume
                // 0.
                if (volumeLevel > 0)
                {
                    --volumeLevel;
                    if (volumeLevel == 0)
                    {
                        SoundPlayer.stop();
                        // 关闭音效
                        SoundPlayer.setMusicEnabled(false);
                    }
                    else
                    {
                        // Level 3 gives volume 60.
                        SoundPlayer.setVolume(volumeLevel * 20);
                    }
                }
            }
            else if (KeyState.isPressed(65664))
            {
                if (volumeLevel < 5)
                {
                    ++volumeLevel;
                    // Going from 0 to 1 re-enables music, sets volume 20 and restarts playback;
                    // higher steps only change the volume.
                    if (volumeLevel == 1)
                    {
                        // 开启音效
                        SoundPlayer.setMusicEnabled(true);
                        SoundPlayer.setVolume(volumeLevel * 20);
                        SoundPlayer.play();
                    }
                    else
                    {
                        SoundPlayer.setVolume(volumeLevel * 20);
                    }
                }
            }

            // Checked apart from the step keys, so it can fire in the same frame as a step.
            if (KeyState.isPressed(524288))
            {
                listener.onResult(sceneId, 2, null);
            }
        }

        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

        line(g, timeElapsed);

        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(0xffffff);
        // Level 0 shows the off label; otherwise the percentage, for example 80% at level 4.
        if (volumeLevel == 0)
        {
            g.drawString("游戏音乐： 关", ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2 + 41, Graphics.HCENTER
                | Graphics.BASELINE);
        }
        else
        {
            g.drawString(new StringBuffer().append("游戏音乐:").append(volumeLevel * 20).append("%")
                .toString(), ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2 + 41, Graphics.HCENTER
                | Graphics.BASELINE);
        }
        g.drawString("返回", ScreenConfig.screenWidth - (ScreenConfig.hanWidth << 1) - 5,
                            ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.LEFT
                                    | Graphics.TOP);
    }

    /**
     * 绘制左右选择箭头和线条音量控制
     * 
     * @param g
     *            图形上下文
     * @param timeElapsed
     *            花费的时间
     */
    private void line(Graphics g, final long timeElapsed)
    {
        // 包括音量滚动边框和两个箭头
        selectSprite.draw(g, timeElapsed, originX + 21, originY + 28);

        // 裁剪出匹配的音量线条
        g.setClip(originX + 21, originY, 125, 41);
        // The clip shows only the image's top-left 125 by 41 region as the frame.
        g.drawImage(musicImage, originX + 21, originY, Graphics.LEFT | Graphics.TOP);

        // 按音量等级绘制线条
        for (int i = 0; i < volumeLevel; i++)
        {
            // Each slice is a 6 by 32 window, 7 pixels apart from originX + 93. Shifting the image
            // by 60 and 67 makes every slice show the same 6 by 32 region at (60, 67) of the
            // image. Level 5 draws five slices, the last ending at originX + 127.
            g.setClip(originX + 93 + i * 7, originY + 5, 6, 32);
            g.drawImage(musicImage, originX + 93 + i * 7 - 60, originY + 5
                - 67, 0);
        }
    }
}
