/*
 * Loads frame rectangles and animation sequences from .sprite text through Settings and stores
 * each as a plain int array that AnimSprite indexes directly.
 */
package basic;

import java.io.InputStream;
import java.util.Vector;

/**
 * 精灵数据。.sprite 文件与 Settings 同为 key=value 文本：
 * frames=N                 帧数
 * frame_i=x,y,w,h,dx,dy    第 i 帧：图中的矩形，及其左上角相对绘制点的偏移
 * anims=M                  动画数
 * anim_j=t,f0,f1,...       第 j 个动画：每帧毫秒数，其后为帧序列
 */
public final class SpriteData {

	int[][] frames;
	int[][] anims;

	public final void load(InputStream in) {
		Settings file = new Settings();
		file.read(in);
		// Counts default to 0, which gives empty tables; each listed frame_i and anim_j must then
		// be present with integer fields.
		frames = new int[file.getInt("frames", 0)][];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = numbers(file.getString("frame_" + i, ""));
		}
		anims = new int[file.getInt("anims", 0)][];
		for (int i = 0; i < anims.length; i++) {
			anims[i] = numbers(file.getString("anim_" + i, ""));
		}
	}

	/**
	 * Splits on commas and visits one index past the end to flush the last field, so
	 * "0,0,16,16,-8,-8" gives six ints.
	 */
	private static int[] numbers(String text) {
		Vector list = new Vector();
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			if (i == text.length() || text.charAt(i) == ',') {
				list.addElement(Integer.valueOf(text.substring(start, i).trim()));
				start = i + 1;
			}
		}
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((Integer) list.elementAt(i)).intValue();
		}
		return result;
	}
}
