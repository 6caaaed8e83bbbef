package com.galtara.bubbles;

import com.galtara.math.vector.Position;
import com.galtara.math.vector.Velocity;

/**
 * Bubble model of the classic and arcade modes: the bubble, its colour and kind, and the helpers
 * that create bubbles and move them in world units (y grows downward).
 */
public final class BubbleTypes {

	/** The eight bubble colours; the ordinal indexes Assets.colorRegions. */
	public static enum BubbleColor {RED, GREEN, BLUE, CYAN, MAGENTA, YELLOW, ORANGE, BROWN}

	/**
	 * What a cell holds: one kind per colour, in the colours' order so both share the ordinal, then
	 * the colourless stone and bomb.
	 */
	public static enum BubbleKind {
		RED(BubbleColor.RED), GREEN(BubbleColor.GREEN), BLUE(BubbleColor.BLUE), CYAN(BubbleColor.CYAN),
		MAGENTA(BubbleColor.MAGENTA), YELLOW(BubbleColor.YELLOW), ORANGE(BubbleColor.ORANGE),
		BROWN(BubbleColor.BROWN), STONE(null), BOMB(null);

		final BubbleColor color;

		BubbleKind(BubbleColor color) {
			this.color = color;
		}
	}

	/** One bubble: on the grid at cell, or flying or falling when off it. */
	public static final class Bubble {
		public BubbleKind kind;
		/** Null for stones and bombs. */
		public BubbleColor color;
		public HexGrid.GridPos cell;
		public final Position position = new Position();
		public final Velocity velocity = new Velocity();
		/** A falling bubble is removed once its y passes this. */
		public float fallLimit;

		Bubble(BubbleKind kind) {
			this.kind = kind;
			// The colour is copied once, so changing kind later leaves it as it was.
			this.color = kind.color;
		}
	}

	/** Null for stones and bombs. */
	public static BubbleColor colorOf(BubbleKind kind) {
		return kind.color;
	}

	public static BubbleKind kindOf(BubbleColor color) {
		// This relies on the kinds listing the colours first, in the same order. For example,
		// ORANGE (ordinal 6) gives BubbleKind.ORANGE. A null colour throws a NullPointerException.
		return BubbleKind.values()[color.ordinal()];
	}

	public static Bubble newBubble(BubbleColor color) {
		return new Bubble(kindOf(color));
	}

	/** A bubble of the given kind sitting at the centre of the cell; the caller puts it in the grid. */
	public static Bubble createBubble(HexGrid<Bubble> grid, BubbleKind kind, int col, int row) {
		return placeBubble(grid, new Bubble(kind), col, row);
	}

	public static Bubble placeBubble(HexGrid<Bubble> grid, Bubble bubble, int col, int row) {
		// Each call makes a new GridPos, so no two bubbles share a cell object.
		bubble.cell = new HexGrid.GridPos(col, row);
		bubble.position.x = grid.cellCenterX(col, row);
		bubble.position.y = grid.rowCenterY(row);
		return bubble;
	}

	/** A shot of the given kind leaving (x, y) with velocity (vx, vy). */
	public static Bubble createShot(BubbleKind kind, float x, float y, float vx, float vy) {
		return launchBubble(new Bubble(kind), x, y, vx, vy);
	}

	public static Bubble launchBubble(Bubble bubble, float x, float y, float vx, float vy) {
		bubble.position.x = x;
		bubble.position.y = y;
		bubble.velocity.x = vx;
		bubble.velocity.y = vy;
		return bubble;
	}

	/** Moves the bubble by its velocity over dt seconds. */
	public static void integrate(Bubble bubble, float dt) {
		bubble.position.x += bubble.velocity.x * dt;
		bubble.position.y += bubble.velocity.y * dt;
	}

	/**
	 * One step of the spring that holds a bubble to its cell: the pull grows with the distance to
	 * the cell centre times stiffness, and damping takes that share of the velocity per second.
	 */
	public static void updateBubble(Bubble bubble, HexGrid<Bubble> grid, float stiffness,
			float damping, float dt) {
		float dx = grid.cellCenterX(bubble.cell.col, bubble.cell.row) - bubble.position.x;
		float dy = grid.rowCenterY(bubble.cell.row) - bubble.position.y;
		// The velocity is updated first, then integrate moves the bubble with the new velocity.
		// For example, a bubble 10 units off its centre at rest, with stiffness 50 and dt 0.02,
		// gains 10 units/s.
		bubble.velocity.x += (dx * stiffness - bubble.velocity.x * damping) * dt;
		bubble.velocity.y += (dy * stiffness - bubble.velocity.y * damping) * dt;
		integrate(bubble, dt);
	}

	/** Eases the bubble toward its cell centre by fraction (0 stays, 1 arrives). */
	public static void settleBubble(Bubble bubble, HexGrid<Bubble> grid, float fraction) {
		// For example, a bubble 20 units off its centre with fraction 0.25 moves 5 units and is
		// left 15 units away.
		bubble.position.x += (grid.cellCenterX(bubble.cell.col, bubble.cell.row) - bubble.position.x) * fraction;
		bubble.position.y += (grid.rowCenterY(bubble.cell.row) - bubble.position.y) * fraction;
	}
}
