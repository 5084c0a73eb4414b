package basic;

/**
 * 按键状态：GameView 按下时置位 keys[i] 对应的第 i 位，松开时清除
 */
public final class KeyState {

	public static int[] keys = null;
	public static long state = 0;
	/** 已报告过的按下，松开后才会再次报告 */
	private static long reported = 0;

	/**
	 * 每次按下只返回一次 true，按住不会重复
	 */
	public static boolean isPressed(int mask) {
		// Forgets released keys, so the next press of them is reported again.
		reported &= state;
		long fresh = state & mask & ~reported;
		reported |= fresh;
		return fresh != 0;
	}
}
