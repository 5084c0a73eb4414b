/*
 * Small static helpers for random integers, drawing digits from a glyph strip and checking whether
 * two rectangles overlap.
 */
package basic;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameUtil {

	private static Random random = new Random();

	/**
	 * Range is inclusive: min 2 and max 5 give a modulus of 4 and results from 2 to 5. max must be
	 * at least min.
	 */
	public static int randomInt(int min, int max) {
		return Math.abs(random.nextInt()) % (max + 1 - min) + min;
	}

	/**
	 * Clips to one 9×9 cell for each digit and shifts the strip left by digit*9, so for the value
	 * 42 the strip is drawn at x - 36 to show the '4'.
	 */
	public static void drawNumber(Graphics g, Image img, int value, int x, int y,
			int w, int h) {
		String str = String.valueOf(value);
		int len = str.length();
		int digit;
		for (int i = 0; i < len; i++) {
			digit = str.charAt(i) - '0';
			g.setClip(x + i * 9, y, 9, 9);
			g.drawImage(img, x + i * 9 - digit * 9, y,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Rectangles that only touch count as overlapping: if a's right edge is at 10 and b starts at
	 * 10, the result is true.
	 */
	public static boolean rectsOverlap(int ax, int ay, int aw, int ah, int bx, int by,
			int bw, int bh) {
		int ax2 = ax + aw;
		int bx2 = bx + bw;
		int ay2 = ay + ah;
		int by2 = by + bh;
		if (ax > bx2) {
			return false;
		}
		if (ax2 < bx) {
			return false;
		}
		if (ay > by2) {
			return false;
		}
		if (ay2 < by) {
			return false;
		}
		return true;
	}

	public static int calcProgress(int pct, long dt, int duration) {
		return (int) (100 * dt / 1000000 - 150 * dt * dt / 1000000);
	}
}
