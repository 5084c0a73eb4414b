/*
 * Draws a scrollable map of 30 level nodes over a 240 by 320 background. The player moves a cursor
 * between level 1 and the unlocked maxLevel, and the chosen level is reported to the listener.
 * Selection, unlocked count, images and node tables are static, so they outlast any one instance.
 * loadResources must run before render, and unloadResources drops the images. Each frame computes
 * a scroll offset that keeps the selected node centred on screens smaller than the background. It
 * then draws nodes, cursor, label and the blinking prompt before reading keys.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.AnimSprite;
import basic.GameView;
import basic.KeyState;
import basic.Scene;
import basic.ScreenConfig;

/**
 * 地图选择界面
 */
public final class LevelSelectScreen extends Scene
{
    /** 最大地图，=已解锁地图 */
    public static int maxLevel = 1;
    
    /** 当前选中的节点 */
    private static int currentLevel = 1;

    /** 背景img */
    private static Image background;

    /** 选择框 */
    private static AnimSprite selectSprite;
    
    /** 2种圆点 */
    private static Image bigNormalImage;
    private static Image bigPassImage;
    private static Image smallNormalImage;
    private static Image smallPassImage;
    
    /** 节点类型 */
    private static int[] nodeTypes = {
        0,
        0,2,3,4,5,
        0,7,8,9,10,
        0,12,13,14,15,
        0,17,18,19,20,
        0,22,23,24,25,
        0,27,28,29,30,
    };
    
    /** 节点坐标 */
    private static int[] nodeX = {
        0,
        78,97,115,132,149,
        165,176,180,175,
        164,142,125,101,82,
        68,60,76,98,120,
        140,161,175,184,182,
        173,161,147,129,107,
        86,        
    };
    /**
     * Top-left y of each node in background pixels, indexed by level like nodeX; render reads only
     * indices 1 to 30.
     */
    private static int[] nodeY = {
        0,
        25,26,28,32,37,
        42,58,71,87,98,102,
        108,111,116,125,142,
        160,164,167,169,170,
        184,200,217,233,246,
        263,273,282,288,         
    };

    /**
     * Static, so each new instance replaces the shared prompt.
     */
    private static BlinkText hud;

    public LevelSelectScreen()
    {
        hud = new BlinkText(0xffffff, "确认键进入游戏", 1000, 300);
    }

    public static int getMaxLevel()
    {
        return maxLevel;
    }
    
    public static void setMaxLevel(int maxLevel)
    {
        LevelSelectScreen.maxLevel = maxLevel;
        // Caps the unlocked count at the 30 nodes; for example 35 becomes 30.
        if(LevelSelectScreen.maxLevel > 30)
        {
            LevelSelectScreen.maxLevel =30;
        }
    }
    
    public static void advanceLevel()
    {
        // The cursor never passes maxLevel, so setMaxLevel has to raise it first for the cursor to
        // reach a new level.
        ++currentLevel;

        if (currentLevel > maxLevel)
        {
            // 留在最后
            currentLevel = maxLevel;
        }
    }

    public static void loadResources()
    {
        background = Point.loadImage("/bgMap/background.png");
        selectSprite = Point.loadSprite("/bgMap/select2.sprite", "/bgMap/select2.png");
        bigNormalImage = Point.loadImage("/bgMap/bigNormal.png");
        bigPassImage = Point.loadImage("/bgMap/bigPass.png");
        smallNormalImage = Point.loadImage("/bgMap/smallNormal.png");
        smallPassImage = Point.loadImage("/bgMap/smallPass.png");

    }
    
    public static void unloadResources()
    {
        background = null;
        selectSprite = null;
        bigNormalImage = null;
        bigPassImage = null;
        smallNormalImage = null;
        smallPassImage = null;
    }

    /**
     * {@inheritDoc}
     */
    public final void render(Graphics g, long timeElapsed)
    {
        int fromX = 0;
        int fromY = 0;
        
        // Clear the whole screen to black, since the background may not cover it.
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);

        // On screens narrower than the background, scroll so the selected node is at the centre,
        // clamped to the image edges. Width 176 and node x 180 give -(180 - 88) = -92, below the
        // limit 176 - 240 = -64, so fromX becomes -64.
        if (ScreenConfig.screenWidth < 240)
        {
            // 小于背景宽度
            fromX -= nodeX[currentLevel] - ScreenConfig.screenWidth / 2;
            if (fromX < ScreenConfig.screenWidth - 240)
            {
                fromX = ScreenConfig.screenWidth - 240;
            }
            if (fromX > 0)
            {
                fromX = 0;
            }
        }
        else if (ScreenConfig.screenWidth >= 240)
        {
            // Wider screens centre the background instead; width 320 gives fromX 40.
            fromX = (ScreenConfig.screenWidth - 240) / 2;
        }

        // Same rule vertically against the 320-pixel height: height 208 and node y 288 give -(288
        // - 104) = -184, clamped to 208 - 320 = -112.
        if (ScreenConfig.screenHeight < 320)
        {
            // 小于背景高度
            fromY -= nodeY[currentLevel] - ScreenConfig.screenHeight / 2;
            if (fromY < ScreenConfig.screenHeight - 320)
            {
                fromY = ScreenConfig.screenHeight - 320;
            }
            if (fromY > 0)
            {
                fromY = 0;
            }

        }
        else if (ScreenConfig.screenHeight >= 320)
        {
            fromY = (ScreenConfig.screenHeight - 320) / 2;
        }

        
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.drawImage(background, 0 + fromX, 0 + fromY, Graphics.LEFT | Graphics.TOP);

        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        for (int i = 1; i <= 30; i++)
        {
            // Type 0 marks levels 1, 6, 11, 16, 21 and 26, drawn with the big images; the rest use
            // the small ones. Levels up to maxLevel get the Normal image, higher ones the Pass
            // image.
            if (nodeTypes[i] == 0)
            {
                if (maxLevel >= i)
                {
                    g.drawImage(bigNormalImage, nodeX[i] + fromX, nodeY[i] + fromY, Graphics.LEFT | Graphics.TOP);
                }
                else
                {
                    g.drawImage(bigPassImage, nodeX[i] + fromX, nodeY[i] + fromY, Graphics.LEFT | Graphics.TOP);
                }
            }
            else
            {
                if (maxLevel >= i)
                {
                    g.drawImage(smallNormalImage, nodeX[i] + fromX, nodeY[i] + fromY, Graphics.LEFT | Graphics.TOP);
                }
                else
                {
                    g.drawImage(smallPassImage, nodeX[i] + fromX, nodeY[i] + fromY, Graphics.LEFT | Graphics.TOP);
                }
            }
        }

        // The cursor's offset from the node corner depends on node size: (4, 2) for big nodes, (2,
        // 0) for small.
        if (nodeTypes[currentLevel] == 0)
        {
            selectSprite.draw(g, timeElapsed, nodeX[currentLevel] + 4 + fromX, nodeY[currentLevel] + 2 + fromY);
        }
        else
        {
            selectSprite.draw(g, timeElapsed, nodeX[currentLevel] + 2 + fromX, nodeY[currentLevel] + fromY);
        }
        
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        g.setColor(0xffffff);

        // The label is centred on the node's left x, one lineHeight above it.
        g.drawString("关卡：" + currentLevel, nodeX[currentLevel] + fromX, nodeY[currentLevel] + fromY
                - ScreenConfig.lineHeight, Graphics.HCENTER | Graphics.TOP);
        
        hud.draw(g, timeElapsed, ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight - 7);

        // 选择地图
        if (!frozen && GameView.isTopScene(this))
        {
            // Moves are one step with no wrap, so the cursor stays between 1 and maxLevel.
            if (KeyState.isPressed(8200) || KeyState.isPressed(32800))
            {
                if (currentLevel > 1)
                {
                    --currentLevel;
                }
            }
            else if (KeyState.isPressed(16896) || KeyState.isPressed(65664))
            {
                if (currentLevel < maxLevel)
                {
                    ++currentLevel;
                }
            }
            else if (KeyState.isPressed(131136))
            {
                // The selected level number is the result value.
                listener.onResult(sceneId, currentLevel, null);
            }
        }
    }
}
