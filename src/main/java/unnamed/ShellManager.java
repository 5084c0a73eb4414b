/*
 * Builds the shell list from the Settings keys Shell_Size and Shell_<i>_x/_y, then renders every
 * shell each frame with the same dt and camera offset.
 */
package unnamed;

import java.util.Vector;

import basic.Settings;
import javax.microedition.lcdui.Graphics;

/**
 * 贝壳的全局管理类，负责从设定中读取贝壳位置，并控制批量的渲染刷新。
 */
public final class ShellManager {
    /** 地图内所有贝壳的全局池。 */
    public static Vector shells = new Vector();

    public static void loadShells(Settings ini) {
        int count = ini.getInt("Shell_Size", 0);
        // The list is emptied before the count check, so a count of 0 leaves no shells and skips
        // loading images.
        shells.removeAllElements();
        if (count == 0) {
            return;
        }
        Shell.loadImages();
        int i = 0;
        while (i < count) {
            Shell s = new Shell();
            // Without reset the shell would stay in state 0 and render would skip it; e.g.
            // Shell_Size 2 reads Shell_0_x, Shell_0_y, Shell_1_x, Shell_1_y, each defaulting to 0.
            s.reset();
            int x = ini.getInt("Shell_" + i + "_x", 0);
            int y = ini.getInt("Shell_" + i + "_y", 0);
            s.setPosition(x, y);
            shells.addElement(s);
            i++;
        }
    }

    /**
     * 依序调用每个贝壳对象的渲染与更新。
     */
    public static void renderAll(Graphics g, long dt, int cameraX, int cameraY) {
        int n = shells.size();
        int i = 0;
        while (i < n) {
            Shell shell = (Shell)shells.elementAt(i);
            shell.render(g, dt, cameraX, cameraY);
            i++;
        }
    }
}
