/*
 * Immutable set of four integer edge distances, set once in the constructor with no checks on sign
 * or range.
 */
package com.galtara.particle;

// 四边距；Launcher 用左、上两边作泡泡槽位相对发射器的偏移，下边作新泡泡滑入的距离。
public final class Margins {
	public final int left;
	public final int top;
	public final int right;
	public final int bottom;

	public Margins(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
