/*
 * Draws one animation of a shared SpriteData out of a single image, advancing frames by the time
 * passed to each draw call. playAnimation or setAnimation picks an animation and restarts it; draw
 * then uses up dt in whole frame periods, counts finished plays, holds an end frame and reports to
 * the listener once a counted run completes.
 */
package basic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 动画精灵：SpriteData 的帧与动画，画在一张图上
 */
public final class AnimSprite {

	private SpriteData data;
	private Image image;
	private int anim = 0;
	private int index = 0;
	/**
	 * Milliseconds carried toward the next frame change; draw subtracts one frame period for each
	 * step.
	 */
	private long time = 0;
	/** 剩余播放次数，0 为循环 */
	private int count = 0;
	/** 播完后显示：1 最后一帧，2 第一帧 */
	private int mode = 0;
	private boolean ended = false;
	private ResultListener listener = null;
	private int listenerId = 0;

	public AnimSprite(SpriteData data, Image image) {
		this.data = data;
		this.image = image;
	}

	/**
	 * 循环播放动画 n
	 */
	public final void setAnimation(int n) {
		playAnimation(n, 0, 0);
	}

	/**
	 * 播放动画 n 共 count 次，之后按 mode 停住，并通知监听者
	 */
	public final void playAnimation(int n, int count, int mode) {
		anim = n;
		index = 0;
		time = 0;
		this.count = count;
		this.mode = mode;
		ended = false;
	}

	public final void setListener(int id, ResultListener l) {
		listenerId = id;
		listener = l;
	}

	public final void draw(Graphics g, long dt, int x, int y) {
		int[] sequence = data.anims[anim];
		boolean finished = false;
		time += dt;
		// Steps as many frames as dt covers, so a long dt skips frames, and a period of 0 or less
		// never advances, which keeps the loop finite. Each wrap past the last frame uses up one
		// play; when count reaches 0 the run ends on the last frame for mode 1 and on the first
		// otherwise.
		while (!ended && sequence[0] > 0 && time >= sequence[0]) {
			time -= sequence[0];
			index++;
			if (index == sequence.length - 1) {
				index = 0;
				if (count > 0 && --count == 0) {
					ended = true;
					finished = true;
					index = mode == 1 ? sequence.length - 2 : 0;
				}
			}
		}
		// Frame layout is x,y,w,h,dx,dy, and the clip shows only that rectangle at the draw point
		// plus dx,dy. E.g. frame {32,0,16,16,-8,-8} drawn at (100,50) clips 92,42 16x16 and puts
		// the image's corner at 60,42.
		int[] frame = data.frames[sequence[index + 1]];
		g.setClip(x + frame[4], y + frame[5], frame[2], frame[3]);
		g.drawImage(image, x + frame[4] - frame[0], y + frame[5] - frame[1], Graphics.LEFT | Graphics.TOP);
		// Called after drawing, with the listener id first and the animation number second.
		if (finished && listener != null) {
			listener.onResult(listenerId, anim, null);
		}
	}
}
