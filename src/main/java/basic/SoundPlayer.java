/*
 * Holds at most one MMAPI Player in static state. play only records the track and raises pending;
 * flush closes any current player, then builds, realizes and starts a new one from currentTrack
 * with the stored loop count and volume. pause, resume and setVolume act on the live player when
 * there is one, and setMusicEnabled(false) closes it.
 */
package basic;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import unnamed.Point;

/**
 * 背景音乐：MIDI 经手机的媒体播放器播放。
 * 播放请求置 pending，GameView 几帧后调用 flush 才真正开始。
 */
public final class SoundPlayer {

	public static String currentTrack = null;
	public static boolean pending = false;
	public static int pendingTicks = 0;
	private static Player player = null;
	/**
	 * Passed to Player.setLoopCount, where -1 means loop without end.
	 */
	private static int loopCount = -1;
	private static int volume = 0;
	/**
	 * Starts false, so flush plays nothing until setMusicEnabled(true) is called.
	 */
	private static boolean musicEnabled = false;

	public static void init() {
		release();
		currentTrack = null;
	}

	public static void play(String file, int loops) {
		currentTrack = file;
		loopCount = loops;
		play();
	}

	public static void play() {
		// Restarts the count of ticks the request has waited.
		pendingTicks = 0;
		pending = true;
	}

	/**
	 * 开始 currentTrack；音乐关闭时什么都不播放
	 */
	public static void flush() {
		stop();
		if (!musicEnabled || currentTrack == null) {
			return;
		}
		try {
			player = Manager.createPlayer(Point.openResource(currentTrack), "audio/midi");
			player.realize();
			player.setLoopCount(loopCount);
			setVolume(volume);
			player.start();
		} catch (Exception e) {
			// 没有这首曲子，或手机不能播放 MIDI：游戏照常进行
			e.printStackTrace();
			stop();
		}
	}

	public static void stop() {
		try {
			if (player != null) {
				player.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		player = null;
	}

	public static void pause() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resume() {
		// With no live player the track is queued again through pending instead of being
		// restarted.
		if (player == null) {
			play();
			return;
		}
		try {
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void release() {
		stop();
		pending = false;
	}

	/**
	 * @param level 0-100
	 */
	public static void setVolume(int level) {
		volume = level;
		// The level is applied in flush after realize, when the control can be looked up; before
		// then it is only remembered.
		if (player != null) {
			VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
			if (control != null) {
				control.setLevel(level);
			}
		}
	}

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		if (!enabled) {
			stop();
		}
	}
}
