/*
 * Produces pseudo-random longs by XorShift on a single 64-bit state.
 */
package com.galtara.random;

// 基于 XorShift（移位 21/35/4）的伪随机数生成器。
public final class XorShiftRandom {
	private long state;

	public XorShiftRandom(long seed) {
		this.state = seed;
	}

	public final int nextInt(int bound) {
		int rand = (int) (next() % bound);
		// Java's % keeps the sign of the dividend. A remainder of -3 with bound 10 becomes 7, so
		// the result lies in [0, bound).
		return rand < 0 ? bound + rand : rand;
	}
	
	public final long next() {
		state ^= state << 21;
		state ^= state >>> 35;
		state ^= state << 4;
		return state;
	}
}
