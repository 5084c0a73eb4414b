/*
 * Adds up elapsed time until reset, and once the total reaches duration every hasElapsed call
 * returns true. E.g. dt 16 with duration 50 first reports true at 64.
 */
package basic;

public final class Stopwatch {

	private long total = 0;

	public static Stopwatch create() {
		return new Stopwatch();
	}

	/**
	 * 累加 dt，总和达到 duration 时返回 true
	 */
	public final boolean hasElapsed(long dt, long duration) {
		total += dt;
		return total >= duration;
	}

	public final void reset() {
		total = 0;
	}
}
