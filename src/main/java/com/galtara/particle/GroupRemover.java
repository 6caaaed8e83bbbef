package com.galtara.particle;

import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.HexGrid;
import com.galtara.util.MathUtil;

// 棋盘上的移除逻辑：移走单个格子，找出不再连着顶行的泡泡让它们下落，并为发射的泡泡找落脚的空格。
public final class GroupRemover {

	/**
	 * Any bubble counts as a link to the roof.
	 */
	private static final FloodFill.Matcher<GameObject> ANY = new FloodFill.Matcher<GameObject>() {
		@Override
		public boolean test(GameObject obj) {
			return obj != null;
		}
	};

	public final BubbleGrid grid;
	public final FloodFill<GameObject> matcher;
	public Listener listener;

	public GroupRemover(BubbleGrid grid) {
		this.grid = grid;
		this.matcher = new FloodFill<GameObject>(grid.grid.width, grid.grid.height);
	}

	/**
	 * Takes the bubble out of its cell and pops it; bubbles it held up then fall.
	 */
	public void remove(int col, int row) {
		GameObject obj = grid.get(col, row);
		if (obj == null) {
			return;
		}
		// The cell is emptied before refresh, so the popped bubble no longer links its neighbours
		// to the top row.
		grid.put(col, row, null);
		grid.place(obj, col, row);
		obj.pop();
		refresh();
	}

	public void removeAt(float x, float y) {
		remove(grid.columnAt(x, y), grid.rowAt(y));
	}

	/**
	 * Every bubble no longer linked to the top row through its neighbours leaves the grid and
	 * falls; the listener hears how many.
	 */
	public void refresh() {
		// Marks from the last pass are cleared, or bubbles cut off since then would still count as
		// linked.
		matcher.clearVisited();
		for (int x = 0; x < grid.grid.width; x++) {
			// Every top-row cell seeds the fill, and ANY lets a chain of any colours hold a bubble
			// up.
			matcher.fill(grid.grid, x, 0, false, ANY);
		}
		int dropped = 0;
		for (int y = 0; y < grid.grid.height; y++) {
			for (int x = 0; x < grid.grid.width; x++) {
				GameObject obj = grid.get(x, y);
				// The fill never reached this cell, so nothing links it to row 0.
				if (obj != null && !matcher.has(x, y)) {
					grid.put(x, y, null);
					grid.place(obj, x, y);
					obj.falling = true;
					dropped++;
				}
			}
		}
		// The listener is optional and hears nothing when no bubble falls.
		if (dropped > 0 && listener != null) {
			listener.onDropped(dropped);
		}
	}

	/**
	 * Sets the slot to the free cell next to (col, row) whose centre is nearest to (x, y); it is
	 * left as it was when there is none.
	 */
	public void slotOf(Slot slot, int col, int row, float x, float y) {
		// Starts above any real distance, so the first free neighbour is always taken.
		float best = Float.MAX_VALUE;
		for (int dir = 0; dir < 6; dir++) {
			int c = HexGrid.neighborCol(col, row, dir);
			int r = HexGrid.neighborRow(row, dir);
			if (c < 0 || r < 0 || c >= grid.grid.width || r >= grid.grid.height || grid.get(c, r) != null) {
				continue;
			}
			float dist = MathUtil.squaredDistance(x, y, grid.centerX(c, r), grid.centerY(r));
			// Strict less-than means that on a tie the lower direction index keeps the slot.
			if (dist < best) {
				best = dist;
				slot.column = c;
				slot.row = r;
			}
		}
	}

	public interface Listener {
		void onRemoved(int count);

		void onDropped(int count);
	}

	public static final class Slot {
		public int column;
		public int row;
	}
}
