/*
 * Keeps a fixed pool of Popup records that spawn claims and render advances each frame, so slots
 * are reused rather than allocated per score. A claimed popup waits 200 ms unseen (state 1), shows
 * "+value" at its spawn point for 150 ms (state 2), then rises at 200 pixels per second while
 * drifting sideways toward (targetX, targetY). On reaching targetY it passes its value to
 * LevelProgress.addScore and goes idle again. init must run first, since before it the pool is
 * empty and spawn drops every request.
 */
package unnamed;

import java.util.Vector;

import basic.GameUtil;
import basic.ScreenConfig;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 得分特效弹窗系统，负责在给定位置生成“+数字”弹窗，并让其飞向屏幕右上角。
 * 内含一套 10 个弹窗的特效池，并分配不同的滞空、显示与移动状态。
 */
public final class ScorePopups {
    /** 数字特效字库图。 */
    private static Image numberImage;
    /** “+”加号特效图。 */
    private static Image addImage;
    /** 弹窗动画列表。 */
    private static Vector popups = new Vector();
    /** 飞入目标的屏幕右侧基点。 */
    private static int targetX;
    /** 飞入目标的屏幕顶侧终点。 */
    private static int targetY = 10;

    /**
     * Clears the pool and refills it with count idle popups; targetX is taken from the screen
     * width at call time, e.g. width 240 gives 210.
     */
    public static void init(int count) {
        numberImage = Point.loadImage("/smallNum.png");
        addImage = Point.loadImage("/smallAdd.png");
        popups.removeAllElements();
        targetX = ScreenConfig.screenWidth - 30;
        int i = 0;
        while (i < count) {
            Popup pup = new Popup();
            popups.addElement(pup);
            i++;
        }
    }

    /**
     * 分配一个空闲弹窗实例，从给定坐标出发。
     */
    public static void spawn(int val, int x, int y) {
        // Claims the first idle slot from index 0; when all slots are busy the request is dropped
        // silently.
        int n = popups.size();
        int i = 0;
        while (i < n) {
            Popup pup = (Popup)popups.elementAt(i);
            if (pup.state == 0) {
                pup.x = x;
                pup.y = y;
                pup.value = val;
                pup.elapsed = 0;
                pup.state = 1;
                break;
            }
            i++;
        }
    }

    /**
     * 渲染并更新仍处于活动状态的弹窗轨迹。
     */
    public static void render(Graphics g, long dt) {
        // The full-screen clip is restored on each call because states 2 and 3 narrow it to each
        // popup.
        g.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
        int n = popups.size();
        int i = 0;
        while (i < n) {
            Popup p = (Popup)popups.elementAt(i);
            if (p.state != 0) {
                if (p.state == 1) {
                    p.elapsed = (int)(p.elapsed + dt);
                    if (p.elapsed > 200) {
                        p.elapsed = 0;
                        p.state = 2;
                    }
                } else if (p.state == 2) {
                    p.elapsed = (int)(p.elapsed + dt);
                    g.setClip(p.x, p.y, 10, 10);
                    g.drawImage(addImage, p.x, p.y, Graphics.LEFT | Graphics.TOP);
                    GameUtil.drawNumber(g, numberImage, p.value, p.x + 10, p.y, 9, 9);
                    if (p.elapsed > 150) {
                        p.state = 3;
                        p.elapsed = 0;
                    }
                } else if (p.state == 3) {
                    p.elapsed = (int)(p.elapsed + dt);
                    int ySpeed = -200;
                    // Position is recomputed from total elapsed time rather than stepped, so
                    // uneven dt does not add up; e.g. p.y 110 and elapsed 500 give y 10, which
                    // reaches targetY 10 and finishes the popup.
                    int y = ySpeed * p.elapsed / 1000 + p.y;
                    if (y <= targetY) {
                        p.state = 0;
                        LevelProgress.addScore(p.value);
                    } else {
                        // Reached only when y > targetY, which needs p.y > targetY, so totalDy is
                        // negative and never zero.
                        int totalDy = targetY - p.y;
                        int delta = ySpeed * p.elapsed / 1000;
                        // Scales the horizontal gap by the fraction of vertical travel done; e.g.
                        // p.x 50, p.y 110, targetX 210, elapsed 250: delta -50, totalDy -100,
                        // xOffset 80, so xDraw 130.
                        int xOffset = (targetX - p.x) * delta / totalDy;
                        int xDraw = p.x + xOffset;
                        g.setClip(xDraw, y, 10, 10);
                        g.drawImage(addImage, xDraw, y, Graphics.LEFT | Graphics.TOP);
                        GameUtil.drawNumber(g, numberImage, p.value, xDraw + 10, y, 9, 9);
                    }
                }
            }
            i++;
        }
    }
}
