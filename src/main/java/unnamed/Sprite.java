/*
 * Holds a sprite's position, origin, layer, image and a clip window; the position, origin and
 * layer are only stored and returned. draw takes its screen position from its arguments, not the
 * stored x and y, and shows only a width-by-height window of the image. setBounds must be called
 * before draw, since width and height start at 0 and nothing would show.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏中的角色实例展示模型，负责记录渲染原点和画布剪裁边界以指导绘制。
 * 为精灵提供基本的方块渲染和状态管理接口。
 */
public final class Sprite {
    /** 精灵所在的 X 坐标。 */
    private int x;
    /** 精灵所在的 Y 坐标。 */
    private int y;
    /** 渲染图形裁切窗口的 X 偏移量。 */
    private int offsetX;
    /** 渲染图形裁切窗口的 Y 偏移量。 */
    private int offsetY;
    /** 图形渲染窗口的像素宽度。 */
    private int width;
    /** 图形渲染窗口的像素高度。 */
    private int height;
    /** 精灵的图形素材。 */
    private Image image;
    /** 基准 X。 */
    private int originX;
    /** 基准 Y。 */
    private int originY;
    /** 精灵所在的图层（地图的 LEVEL），100 为鱼所在的一层。 */
    private int level = 0;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setOrigin(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public final int getOriginX() {
        return originX;
    }

    public final int getOriginY() {
        return originY;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    /**
     * The offsets pick the visible part of the image: e.g. offsetX 32 with width 32 shows image
     * columns 32 to 63 at the draw position.
     */
    public final void setBounds(int offsetX, int offsetY, int width, int height) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    public final void setImage(Image image) {
        this.image = image;
    }

    /**
     * 执行精灵的图形绘制，确保只在绘制窗口区域显示对应的部分。
     */
    public final void draw(Graphics g, int x, int y) {
        // setClip replaces any clip the caller had set rather than narrowing it.
        g.setClip(x, y, width, height);
        g.drawImage(image, x - offsetX, y - offsetY, Graphics.LEFT | Graphics.TOP);
    }
}
