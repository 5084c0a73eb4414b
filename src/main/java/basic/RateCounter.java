/*
 * Turns elapsed milliseconds into whole ticks at rate ticks per second and carries the leftover.
 * With rate 30, a dt of 50 gives 1 tick and a remainder of 500; a dt of 17 then gives 1 tick and a
 * remainder of 10.
 */
package basic;

public final class RateCounter {

	private int rate = 0;
	private int remainder = 0;
	private long acc = 0;

	public static RateCounter create(int rate) {
		return new RateCounter(rate);
	}

	private RateCounter(int rate) {
		this.rate = rate;
		acc = 0;
		remainder = 0;
	}

	public final void reset() {
		acc = 0;
		remainder = 0;
	}

	public final void setScale(int scale) {
		rate = scale;
	}

	public final int accumulate(long dt) {
		acc += dt;
		if ((rate * acc + remainder) >= 1000) {
			int n = (int) ((rate * acc + remainder) / 1000);
			remainder = (int) ((rate * acc + remainder) - n * 1000);
			acc = 0;
			return n;
		} else {
        		return 0;
		}
	}
}
