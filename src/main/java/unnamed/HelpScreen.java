/*
 * Shows a set of text pages, one Dialogue per page, with wrap-around paging, a page counter, a
 * back label and two arrow sprites. The pages hold either the key help or the credits. initPages
 * or initCredits must run before render, since they load the arrows and fill the list that render
 * indexes. Each of them rebuilds the list and returns to the first page. render reads keys only
 * when the scene is unfrozen and on top, then paints the background, labels, current page and
 * arrows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import basic.AnimSprite;
import basic.GameView;
import basic.KeyState;
import basic.Scene;
import basic.ScreenConfig;

/**
 * 帮助界面
 */
public final class HelpScreen extends Scene
{
    /** 指向左方向的箭头 */
    private AnimSprite arrowLeft;
    /** 指向右方向的箭头 */
    private AnimSprite arrowRight;
    /** 对话框列表 */
    private Vector pages;
    /** 当前显示页下标 */
    private int pageIndex;

    /**
     * 帮助界面的内容.
     */
    public final void initPages()
    {
        // Go back to the first page, since the list below is rebuilt and may be shorter than
        // before.
        pageIndex = 0;

        this.arrowLeft = Point.loadSprite("/arrowLeft.sprite", "/arrowLeft.png");
        arrowLeft.setAnimation(0);

        this.arrowRight = Point.loadSprite("/arrowRight.sprite", "/arrowRight.png");
        arrowRight.setAnimation(0);


        // 初始化保存每页内容的数据结构
        if (pages == null)
        {
            pages = new Vector();
        }
        // The Vector is reused between calls, so it is cleared to drop the other mode's pages.
        pages.removeAllElements();

        // Help text spans the full screen width, so the origin below works out to x = 0.
        final int dialogWidth = ScreenConfig.screenWidth;
        final int dialogHeight = ScreenConfig.screenHeight;

        Dialogue dialog;

        // 第1页
        dialog = new Dialogue();
        dialog.show(2);
        dialog.setOrigin((ScreenConfig.screenWidth - dialogWidth) / 2, 0);
        dialog.setLineHeight(ScreenConfig.hanHeight);
        dialog.setMaxWidth(dialogWidth);
        dialog.setMaxLines(dialogHeight);
        dialog.setText(
                "按键控制:\\n" +
                "方向键 上、下、左、右 或 数字键 2、8、4、6\\n" +
                "左上、左下、右上、右下 或 数字键 1、7、3、9\\n" +
                "确定:\\n" +
                "确定键或数字键5\\n" +
                "系统菜单：\\n" +
                "右软键\\n" +
                "返回或取消:\\n" +
                "右软键");
        // Only one help page, so both paging keys land back on index 0 and the counter reads 1/1.
        pages.addElement(dialog);
    }

    /**
     * 版权信息
     */
    public final void initCredits()
    {
        pageIndex = 0;

        this.arrowLeft = Point.loadSprite("/arrowLeft.sprite", "/arrowLeft.png");
        arrowLeft.setAnimation(0);

        this.arrowRight = Point.loadSprite("/arrowRight.sprite", "/arrowRight.png");
        arrowRight.setAnimation(0);

        // 初始化保存每页内容的数据结构
        if (pages == null)
        {
            pages = new Vector();
        }
        pages.removeAllElements();

        // Credits are 10 pixels narrower than the screen; on a 240-wide screen the origin x is
        // (240 - 230) / 2 = 5, centring the text.
        final int dialogWidth = ScreenConfig.screenWidth - 10;
        final int dialogHeight = ScreenConfig.screenHeight;

        Dialogue dialog;

        // 第1页
        dialog = new Dialogue();
        dialog.show(2);
        dialog.setOrigin((ScreenConfig.screenWidth - dialogWidth) / 2, 0);
        dialog.setLineHeight(ScreenConfig.hanHeight);
        dialog.setMaxWidth(dialogWidth);
        dialog.setMaxLines(dialogHeight);
        dialog.setText(
                "游戏名称：\\n" +
                "《大鱼吃小鱼-深海探险2》\\n" +
                "客服电话：\\n" +
                "000-00000000\\n" +
                "客服邮箱：\\n" +
                "service@support.example\\n" +
                "开发商名称：\\n" +
                "示例游戏工作室");
        pages.addElement(dialog);


        // 第2页
        dialog = new Dialogue();
        dialog.show(2);
        dialog.setOrigin((ScreenConfig.screenWidth - dialogWidth) / 2, 0);
        dialog.setLineHeight(ScreenConfig.hanHeight);
        dialog.setMaxWidth(dialogWidth);
        dialog.setMaxLines(dialogHeight);
        dialog.setText(
                "示例游戏工作室为《大鱼吃小鱼-深海探险2》游戏的软件著作权人。" +
                "示例游戏工作室授权演示运营团队在中国大陆从事本游戏的商业运营。" +
                "演示运营团队同时负责处理本游戏运营的相关客户服务及技术支持。");
        // Two credit pages in all, so render shows 1/2 and 2/2.
        pages.addElement(dialog);
    }

    /**
     * {@inheritDoc}
     */
    public final void render(Graphics g, long timeElapsed)
    {
        if (!frozen && GameView.isTopScene(this))
        {
            // Key 32800 steps back one page; from index 0 it wraps to the last, index 1 for the
            // two credit pages.
            if (KeyState.isPressed(32800))
            {
                if (pageIndex == 0)
                {
                    // 绕回
                    pageIndex = pages.size() - 1;
                }
                else
                {
                    --pageIndex;
                }
            }
            else if (KeyState.isPressed(65664))
            {
                // Stepping past the last page wraps to index 0.
                if (pageIndex == pages.size() - 1)
                {
                    // 绕回
                    pageIndex = 0;
                }
                else
                {
                    ++pageIndex;
                }
            }
            // 返回或取消
            else if (KeyState.isPressed(524288))
            {
                // Reports 0 to the listener; the scene does not close itself.
                listener.onResult(sceneId, 0, null);
            }
        }

        // Drawing runs every frame, even when the input above was skipped.
        CheckerBackground.paint(g);

        g.setColor(0xffffff);
        // The arrows sit hanWidth * 3 / 2 either side of the centre; with width 240 and hanWidth
        // 12 that is x = 102 and x = 138.
        final int left = ScreenConfig.screenWidth / 2 - ScreenConfig.hanWidth * 3 / 2;
        final int right = ScreenConfig.screenWidth / 2 + ScreenConfig.hanWidth * 3 / 2;
        final int arrowsY = ScreenConfig.screenHeight - 2;
        // The counter is 1-based: pageIndex 0 of 2 pages reads 1/2.
        g.drawString(
                new StringBuffer().append(pageIndex + 1).append("/")
                        .append(pages.size()).toString(),
                ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight - 4,
                Graphics.HCENTER | Graphics.BASELINE);
        // The back label sits two hanWidth plus 5 pixels from the right edge and hanHeight plus 5
        // above the bottom.
        g.drawString("返回", ScreenConfig.screenWidth - (ScreenConfig.hanWidth << 1) - 5,
                ScreenConfig.screenHeight - ScreenConfig.hanHeight - 5, Graphics.LEFT
                        | Graphics.TOP);


        // pages must be non-empty here, so one of the init methods has to have run first.
        final Dialogue dialog = ((Dialogue) pages.elementAt(pageIndex));
        dialog.render(g, timeElapsed);

        arrowLeft.draw(g, timeElapsed, left, arrowsY - 5);
        arrowRight.draw(g, timeElapsed, right, arrowsY - 5);

    }
}
