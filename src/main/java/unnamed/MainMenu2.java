/*
 * Main menu that shows one menu entry at a time on a board, cycles through six entries with
 * wrap-around, and reports the chosen index and text to its listener. While the public logoPlaying
 * flag is set, it shows only the logo animation instead. The constructor starts the logo and
 * registers this scene for it under id 100, the id onResult handles by clearing logoPlaying.
 * loadResources must run before the menu is drawn, since it loads the images and places the board;
 * unloadResources drops them. Most state is static and shared by all instances.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.AnimSprite;
import basic.GameController;
import basic.KeyState;
import basic.ResultListener;
import basic.Scene;
import basic.ScreenConfig;

/**
 * 主页，由logo和菜单页组成.
 */
public final class MainMenu2 extends Scene implements ResultListener
{
    /** 菜单项名称 */
    private static String[] menuItems = {
            "开始游戏",
            "更多目录",
            "游戏设置",
            "游戏帮助",
            "关于游戏",
            "退出游戏"
    };

    public static AnimSprite logoSprite;

    private static AnimSprite nameSprite;

    private static AnimSprite arrowLeftSprite;
    private static AnimSprite arrowRightSprite;

    /** 当前选中项 */
    private static int selectedIndex;

    private static Image board;
    private static Image background;

    /** 菜单框位置 */
    private static int boardX;
    private static int boardY;

    public boolean logoPlaying = false;
    public static boolean musicPending = false;

    public MainMenu2()
    {
        // 初始化logo
        logoSprite = Point.loadSprite("/cplogo.sprite", "/cplogo.png");
        // The id 100 passed next is the one onResult checks.
        logoSprite.playAnimation(0, 1, 2);
        logoSprite.setListener(100, this);

    }

    public static void loadResources()
    {
        // 当前选中项
        selectedIndex = 0;

        background = Point.loadImage("/bgPng/bg30.png");

        board = Point.loadImage("/menu/board.png");

        nameSprite = Point.loadSprite("/name.sprite", "/name.png");

        // 左指向按钮
        arrowLeftSprite = Point
                .loadSprite("/arrowLeft.sprite", "/arrowLeft.png");
        // 右指向按钮
        arrowRightSprite = Point.loadSprite("/arrowRight.sprite",
                "/arrowRight.png");

        // Centres a 100-pixel-high area, raises it 15 pixels and puts the board at its bottom:
        // height 320 gives offset 95 and boardY 195. boardX centres a 141-pixel-wide board.
        final int boardYOffset = (ScreenConfig.screenHeight - 100) / 2 - 15;
        boardY = 100 + boardYOffset;
        boardX = (ScreenConfig.screenWidth - 141) / 2;
        
        MenuFont.loadGlyphs();
    }

    /**
     * 释放logo和label精灵
     */
    public static void unloadResources()
    {
        background = null;
        board = null;
        nameSprite = null;
        arrowLeftSprite = null;
        arrowRightSprite = null;
        
        // The public logoSprite is cleared too, so the logo can't be drawn after this call.
        logoSprite = null;
    }

    /**
     * {@inheritDoc}
     */
    public final void render(Graphics g, final long timeElapsed)
    {
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

        // While the logo plays, only the logo is drawn and no keys are read.
        if (logoPlaying)
        {
            g.setColor(0);
            g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            logoSprite.draw(g, timeElapsed, ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2);
            return;
        }


        g.drawImage(background, ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        // 绘制标题
        nameSprite.draw(g, timeElapsed, ScreenConfig.screenWidth / 2, 0);

        // 菜单框背景
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.drawImage(board, boardX, boardY, Graphics.LEFT | Graphics.TOP);

        // 左右箭头和菜单名称
        arrowLeftSprite.draw(g, timeElapsed, boardX - 2, boardY + 11);
        // The right arrow sits 143 pixels from the board's left edge, just past its 141-pixel
        // width.
        arrowRightSprite.draw(g, timeElapsed, boardX + 143, boardY + 11);
        // Only the selected entry's text is drawn.
        MenuFont.drawText(g, menuItems[selectedIndex], boardX + 10, boardY + 2, 30, 0);

        // Input here is gated only by frozen.
        if (!frozen)
        {
            if (KeyState.isPressed(32800))
            {
                if (selectedIndex > 0)
                {
                    --selectedIndex;
                }
                else
                {
                    // 绕回选项最后
                    selectedIndex = menuItems.length - 1;
                }
                // Returning skips the confirm check for this frame.
                return;
            }
            if(KeyState.isPressed(65664))
            {
                if (selectedIndex < menuItems.length - 1)
                {
                    ++selectedIndex;
                }
                else
                {
                    // 绕回选项第一项
                    selectedIndex = 0;
                }
                return;
            }

            if(KeyState.isPressed(131136))
            {
                // Reports both the index and the entry text.
                listener.onResult(sceneId, selectedIndex, menuItems[selectedIndex]);
            }
        }
    }

    public final void onResult(int sceneId, int value, String text)
    {
        // Only id 100 is handled; other ids are ignored.
        if (sceneId != 100) return;
        logoPlaying = false;
        // Sound defaults are applied only when the public musicPending flag is set.
        if (musicPending)
        {
            GameController.applySoundDefaults();
        }
    }
}
