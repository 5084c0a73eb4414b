/*
 * Paints a two-colour checkerboard into a rectangle. It uses static state set by setBounds,
 * setFillColor and setPattern, which must run before paint. paint fills the whole rectangle with
 * the fill colour, then draws pattern-coloured cells at the even-even and odd-odd grid positions.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckerBackground
{
	private static int colorB;
	private static int colorA;
	private static int cellWidth;
	private static int originX;
	private static int originY;
	private static int width;
	private static int height;
	private static int cellHeight;

	public static void setBounds(int x, int y, int w, int h)
	{
		originX = x;
		originY = y;
		width = w;
		height = h;
	}

	public static void setFillColor(int color)
	{
		colorA = color;
	}

	public static void setPattern(int color, int w, int h)
	{
		colorB = color;
		cellWidth = w;
		cellHeight = h;
	}

	public static void paint(Graphics g)
	{
		// Counts pairs of cells per axis, adding one so the last partial pair is covered. Width
		// 100 with cellWidth 10 gives 100/20+1 = 6 pairs, spanning 120 pixels that the clip trims.
		// A zero cell size throws ArithmeticException here.
		int nw = width / (cellWidth << 1) + 1;
		int nh = height / (cellHeight << 1) + 1;

		// The clip stays set to this rectangle after paint returns.
		g.setClip(originX, originY, width, height);
		g.setColor(colorA);
		g.fillRect(originX, originY, width, height);

		g.setColor(colorB);
		for (int i = 0; i < nw; i++)
		{
			for (int j = 0; j < nh; j++)
			{
				g.fillRect(originX + (i << 1) * cellWidth, originY + (j << 1)
						* cellHeight, cellWidth, cellHeight);
			}
		}

		// Shifting by one cell on both axes fills the odd-odd cells, which completes the
		// checkerboard.
		for (int i = 0; i < nw; i++)
		{
			for (int j = 0; j < nh; j++)
			{
				g.fillRect(originX + (i << 1) * cellWidth + cellWidth, originY
						+ (j << 1) * cellHeight + cellHeight, cellWidth,
						cellHeight);
			}
		}
	}
}
