package com.galtara.particle;

import com.badlogic.gdx.math.Vector2;

// 瞄准时的虚线轨迹：BubbleLevel 每帧沿发射方向模拟一遍，把标记点写进 points，并按 alpha 淡入淡出。
public final class TrailEffect {
	public final Vector2[] points;
	/**
	 * Distance between two marks.
	 */
	public float length;
	/**
	 * How far along the path the trace runs.
	 */
	public float maxLength;
	public int count;
	public int start;
	/**
	 * Wall bounces the trace follows; a few more marks are drawn after the last one.
	 */
	public int bounceLimit = 1;
	/**
	 * Widens the hit test around neighbouring bubbles; 0 tests only the cell the mark is in.
	 */
	public float hitScale;
	public float alpha;
	public float speed;
	public float time;

	/**
	 * The first argument is the reach (maxLength) and step the gap between marks (length).
	 */
	public TrailEffect(float length, float step, int max) {
		this.maxLength = length;
		this.length = step;
		this.points = new Vector2[max];
		// All points exist up front, so each frame's simulation reuses them without allocating;
		// count must stay within max.
		for (int i = 0; i < max; i++) {
			points[i] = new Vector2();
		}
	}
}
