/*
 * Draws one rectangular window of a larger image. setSize fixes the window's width and height, and
 * setOffset picks which image point sits at the window's top-left. draw clips the Graphics to the
 * window and shifts the image so only that part shows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ClippedImage
{
    private int width;

    private int height;

    private Image image;

    private int offsetX = 0;

    private int offsetY = 0;

    public ClippedImage()
    {
    }

    /**
     * 设置图片原点偏移
     * 
     * @param offsetX
     *            x轴偏移
     * @param offsetY
     *            y轴偏移
     */
    public final void setOffset(final int offsetX, final int offsetY)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * 设置裁剪图片的大小
     * 
     * @param width
     *            宽
     * @param height
     *            高
     */
    public final void setSize(final int width, final int height)
    {
        this.width = width;
        this.height = height;
    }

    public final void setImage(Image image)
    {
        this.image = image;
    }

    /**
     * The clip stays set after this call, so later drawing on the same Graphics is limited to this
     * window until the caller resets it.
     */
    public final void draw(Graphics g, final int x, final int y)
    {
        // 裁剪需要显示的部位大小
        g.setClip(x, y, width, height);
        // 按偏移绘制图片
        g.drawImage(image, x - offsetX, y - offsetY, Graphics.LEFT | Graphics.TOP);
    }
}
