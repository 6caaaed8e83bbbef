/*
 * Immutable holder of a target object plus a grid column and row, all public and fixed.
 */
package com.galtara.particle;

// 发射的泡泡落定之处：碰到的目标对象，以及泡泡要放入的格子。
public final class LandingSpot {
	public final GameObject target;
	public final int column;
	public final int row;

	public LandingSpot(GameObject target, int column, int row) {
		this.target = target;
		this.column = column;
		this.row = row;
	}
}
