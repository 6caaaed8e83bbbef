package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleTypes.Bubble;
import com.galtara.bubbles.BubbleTypes.BubbleColor;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.util.MathUtil;

/**
 * Grid and colour rules of the classic and arcade boards: where a shot lands, which group pops,
 * what falls once it hangs from nothing, and which colours the shooter may load.
 */
public final class Collisions {

	/**
	 * Any occupied cell counts, whatever its colour, for the test of what hangs from the roof.
	 */
	private static final FloodFill.Matcher<Bubble> SOLID = new FloodFill.Matcher<Bubble>() {
		@Override
		public boolean test(Bubble bubble) {
			return bubble != null;
		}
	};

	/** Fill buffer of dropFloating, made for the first grid it sees. */
	private FloodFill<Bubble> buffer;

	/** The colours on the grid, each once. */
	public Array<BubbleColor> availableColors(HexGrid<Bubble> grid) {
		// With no loaded colours given, only the grid's colours are listed.
		return findGroup(grid, null, null);
	}

	/**
	 * The colours in play: those on the grid plus the loaded ones given (null is left out), each
	 * once.
	 */
	public Array<BubbleColor> findGroup(HexGrid<Bubble> grid, BubbleColor current, BubbleColor next) {
		Array<BubbleColor> colors = new Array<BubbleColor>();
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				Bubble bubble = grid.getCell(x, y);
				// Stones and bombs have no colour, and addColor skips the null.
				if (bubble != null)
					addColor(colors, bubble.color);
			}
		}
		addColor(colors, current);
		addColor(colors, next);
		return colors;
	}

	private static void addColor(Array<BubbleColor> colors, BubbleColor color) {
		// The colours are enum constants, so identity is enough. The list keeps the order in which
		// colours are first seen.
		if (color != null && !colors.contains(color, true))
			colors.add(color);
	}

	/** A random colour of the list, or null when it is empty. */
	public static BubbleColor pickColor(Array<BubbleColor> colors) {
		return colors.size == 0 ? null : colors.get(MathUtil.randomInt(colors.size - 1));
	}

	/** Colour of the first shot in flight, or null when none flies. */
	public static BubbleColor firstColor(Array<Bubble> flying) {
		return flying.size == 0 ? null : flying.get(0).color;
	}

	/** Fills the top rows with bubbles of random colours from the given ones. */
	public static void seedGrid(HexGrid<Bubble> grid, int rows, BubbleColor[] colors) {
		for (int y = 0; y < rows; y++) {
			// Rows may hold different numbers of cells, so the loop uses the row's own count
			// rather than width.
			for (int x = 0; x < grid.columnsInRow(y); x++) {
				BubbleColor color = colors[MathUtil.randomInt(colors.length - 1)];
				grid.setCell(x, y, BubbleTypes.placeBubble(grid, BubbleTypes.newBubble(color), x, y));
			}
		}
	}

	public static int countBubbles(HexGrid<Bubble> grid) {
		int count = 0;
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				if (grid.getCell(x, y) != null)
					count++;
			}
		}
		return count;
	}

	/** Index of the lowest row that holds a bubble, -1 for an empty grid. */
	public static int lowestRow(HexGrid<Bubble> grid) {
		// The scan runs from the bottom, so the first bubble found ends the search.
		for (int y = grid.height - 1; y >= 0; y--) {
			for (int x = 0; x < grid.width; x++) {
				if (grid.getCell(x, y) != null)
					return y;
			}
		}
		return -1;
	}

	public static boolean reachedDanger(HexGrid<Bubble> grid, int dangerRow) {
		// An empty grid gives -1, which is below any dangerRow of zero or more.
		return lowestRow(grid) >= dangerRow;
	}

	/**
	 * True when a circle of the given radius at x, y overlaps a bubble of the grid; bubbles are
	 * circles of half the grid's pixel height around their cell centres.
	 */
	public static boolean collides(float x, float y, float radius, HexGrid<Bubble> grid) {
		// Two circles overlap when their centres are closer than the sum of their radii. Distances
		// are compared squared, so no square root is needed.
		float reach = radius + grid.getPixelHeight() / 2;
		int row = grid.rowAt(y);
		int col = grid.columnAt(x, y);
		// Only the 3 by 3 block of cells around the cell under the point is checked.
		for (int r = row - 1; r <= row + 1; r++) {
			for (int c = col - 1; c <= col + 1; c++) {
				if (grid.getCell(c, r) != null && MathUtil.squaredDistance(x, y,
						grid.cellCenterX(c, r), grid.rowCenterY(r)) < reach * reach)
					return true;
			}
		}
		return false;
	}

	/**
	 * Keeps a flying shot between the side walls (it is reflected there) and returns the free cell
	 * it snaps into once it reaches the roof or touches a bubble, or null while it flies on. The
	 * shot touches with a radius of reach times half the cell height.
	 */
	public static HexGrid.GridPos findCollision(Bubble shot, HexGrid<Bubble> grid, float reach) {
		float r = grid.getPixelHeight() / 2;
		// The sign of the velocity is set rather than flipped, so a shot still past the wall on
		// the next frame is not sent back out.
		if (shot.position.x < r) {
			shot.position.x = r;
			shot.velocity.x = Math.abs(shot.velocity.x);
		} else if (shot.position.x > grid.getPixelWidth() - r) {
			shot.position.x = grid.getPixelWidth() - r;
			shot.velocity.x = -Math.abs(shot.velocity.x);
		}
		float x = shot.position.x;
		float y = shot.position.y;
		// A y at or above r means the shot reached the roof, so it snaps into place even with no
		// bubble near.
		if (y > r && !collides(x, y, reach * r, grid))
			return null;

		// the free cell nearest the shot, among the one under it and its neighbours
		int row = Math.max(grid.rowAt(y), 0);
		int col = grid.columnAt(x, y);
		HexGrid.GridPos best = null;
		float bestDistance = Float.MAX_VALUE;
		// dir -1 stands for the cell itself; 0 to 5 are its six neighbours.
		for (int dir = -1; dir < 6; dir++) {
			int c = dir < 0 ? col : HexGrid.neighborCol(col, row, dir);
			int rr = dir < 0 ? row : HexGrid.neighborRow(row, dir);
			float distance = MathUtil.squaredDistance(x, y, grid.cellCenterX(c, rr), grid.rowCenterY(rr));
			// Only free cells inside the grid are candidates. The result is null when every
			// candidate is taken or outside the grid.
			if (grid.inBounds(c, rr) && grid.getCell(c, rr) == null && distance < bestDistance) {
				best = new HexGrid.GridPos(c, rr);
				bestDistance = distance;
			}
		}
		return best;
	}

	/**
	 * Pops the group of the colour around the cell when it holds three or more: its bubbles leave
	 * the grid for the popped list. Returns the number popped.
	 */
	public static int popCluster(Array<Bubble> popped, FloodFill<Bubble> ff, HexGrid<Bubble> grid,
			int col, int row, final BubbleColor color) {
		int count = ff.fill(grid, col, row, true, new FloodFill.Matcher<Bubble>() {
			@Override
			public boolean test(Bubble bubble) {
				return bubble != null && bubble.color == color;
			}
		});
		// With fewer than three bubbles, nothing leaves the grid and 0 is returned.
		if (count < 3)
			return 0;
		// true takes the bubbles this fill has just reached.
		moveMarked(popped, ff, grid, true);
		return count;
	}

	/**
	 * Moves every bubble that no longer hangs from the roof row into the dropped list, to fall one
	 * view height. Returns the number dropped.
	 */
	public static int dropDetached(Array<Bubble> dropped, FloodFill<Bubble> ff, HexGrid<Bubble> grid) {
		// The marks are cleared once here, so the fills from all the roof cells add up.
		ff.clearVisited();
		for (int x = 0; x < grid.width; x++)
			ff.fill(grid, x, 0, false, SOLID);
		// Bubbles left unmarked reach the roof through no bubble.
		return moveMarked(dropped, ff, grid, false);
	}

	/** Removes, without a fall, what hangs from nothing. */
	public void dropFloating(HexGrid<Bubble> grid) {
		// The buffer is remade only when the grid size changes; otherwise it is reused.
		if (buffer == null || buffer.width != grid.width || buffer.height != grid.height)
			buffer = new FloodFill<Bubble>(grid.width, grid.height);
		// The removed bubbles go to a throwaway list, so nothing falls or is drawn.
		dropDetached(new Array<Bubble>(), buffer, grid);
	}

	/** Moves the bubbles whose fill mark equals marked from the grid into the list. */
	private static int moveMarked(Array<Bubble> list, FloodFill<Bubble> ff, HexGrid<Bubble> grid,
			boolean marked) {
		int count = 0;
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				Bubble bubble = grid.getCell(x, y);
				if (bubble != null && ff.visited[x][y] == marked) {
					grid.setCell(x, y, null);
					// The bubble is removed once it has fallen one view height below where it is
					// now.
					bubble.fallLimit = bubble.position.y + ViewZoom.height;
					list.add(bubble);
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Aim state while a touch is held: NONE when it is not held or points outside the aim cone,
	 * CHARGED once held for the delay, AIMING before that.
	 */
	public static int updateAimState(int state, float heldTime, float delay, boolean inCone) {
		// A held time of zero or less means no touch.
		if (heldTime <= 0 || !inCone)
			return AimStates.NONE;
		// Once CHARGED, the state stays CHARGED while the touch is held in the cone. For example,
		// with delay 0.5, a hold of 0.3 gives AIMING and a hold of 0.5 gives CHARGED.
		return (state == AimStates.CHARGED || heldTime >= delay) ? AimStates.CHARGED : AimStates.AIMING;
	}
}
