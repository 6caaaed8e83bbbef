package com.galtara.particle;

import com.galtara.bubbles.HexGrid;

import java.util.LinkedList;

// 泡泡模式的棋盘：包着一张六边形网格，记下每行的泡泡数与剩余总数，
// 以及已离开网格、还在原格子位置上弹出的泡泡（detached）。
public final class BubbleGrid {

	/**
	 * Spring toward the cell centre applied by settle each frame, and the share of velocity kept.
	 */
	private static final float STIFFNESS = 10.0f;
	/**
	 * The share kept per call: 0.9 leaves 90% of the old velocity.
	 */
	private static final float DAMPING = 0.9f;

	public final HexGrid<GameObject> grid;
	/**
	 * Bubbles per row, indexed by row.
	 */
	public final int[] counts;
	public final LinkedList<Entry> detached = new LinkedList<Entry>();
	public int remaining;
	/**
	 * Set by every change to the cells; BubbleLevel only moves the bubbles toward their cells
	 * once it is set.
	 */
	public boolean dirty;

	public BubbleGrid(int width, int height, float cellSize) {
		grid = new HexGrid<GameObject>(true, width, height, cellSize, height);
		// One entry per row; put keeps it in step with remaining.
		counts = new int[height];
	}

	public GameObject get(int col, int row) {
		return grid.getCell(col, row);
	}

	public GameObject neighbor(int col, int row, int dir) {
		return grid.getNeighbor(col, row, dir);
	}

	/**
	 * Cells outside the grid are ignored.
	 */
	public void put(int col, int row, GameObject obj) {
		// Writes outside the grid leave counts and remaining unchanged.
		if (col < 0 || row < 0 || col >= grid.width || row >= grid.height) {
			return;
		}
		// Swapping one object for another leaves the counts as they were; putting null lowers
		// them.
		if (grid.getCell(col, row) != null) {
			counts[row]--;
			remaining--;
		}
		grid.setCell(col, row, obj);
		if (obj != null) {
			counts[row]++;
			remaining++;
		}
		dirty = true;
	}

	/**
	 * Keeps a bubble that has left the grid at its old cell until it is dead, and tells the
	 * bubbles around that cell it is gone.
	 */
	public void place(GameObject obj, int col, int row) {
		// The cell itself is not cleared here.
		detached.add(new Entry(obj, col, row));
		dirty = true;
		// One direction per hex neighbour; empty neighbours are skipped.
		for (int dir = 0; dir < 6; dir++) {
			GameObject n = grid.getNeighbor(col, row, dir);
			if (n != null) {
				n.onDestroyed(obj);
			}
		}
	}

	public void replace(GameObject obj, GameObject other) {
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				if (grid.getCell(x, y) == obj) {
					// Goes through put, so a null other lowers the counts.
					put(x, y, other);
				}
			}
		}
		for (Entry entry : detached) {
			if (entry.bubble == obj) {
				entry.bubble = other;
			}
		}
	}

	/**
	 * Springs the bubble toward the centre of its cell; the next update moves it.
	 */
	public void settle(GameObject obj, int col, int row) {
		// Mass below 1 counts as 1. E.g. mass 2 and 4 units from the centre add 20 to the
		// velocity.
		float weight = STIFFNESS / Math.max(obj.mass, 1);
		obj.velX = obj.velX * DAMPING + (centerX(col, row) - obj.posX) * weight;
		obj.velY = obj.velY * DAMPING + (centerY(row) - obj.posY) * weight;
	}

	public int count(BubbleColor color) {
		int count = 0;
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				GameObject obj = grid.getCell(x, y);
				// Asking for NONE counts the colourless objects.
				if (obj != null && obj.getColorComponent().getColor() == color) {
					count++;
				}
			}
		}
		return count;
	}

	public float centerX(int col, float row) {
		return grid.cellCenterX(col, row);
	}

	public float centerY(float row) {
		return grid.rowCenterY(row);
	}

	public int columnAt(float x, float y) {
		return grid.columnAt(x, y);
	}

	public int rowAt(float y) {
		return grid.rowAt(y);
	}

	public int clampColumn(int col) {
		return Math.max(0, Math.min(col, grid.width - 1));
	}

	public int clampRow(int row) {
		return Math.max(0, Math.min(row, grid.height - 1));
	}

	public float getWidth() {
		return grid.getPixelWidth();
	}

	/**
	 * The bottom edge of the last row.
	 */
	public int getHeight() {
		// Truncated to whole units.
		return (int) (grid.rowCenterY(grid.height - 1) + grid.cellSize / 2);
	}

	public static final class Entry {
		public GameObject bubble;
		public final int column;
		public final int row;

		Entry(GameObject bubble, int column, int row) {
			this.bubble = bubble;
			this.column = column;
			this.row = row;
		}
	}
}
