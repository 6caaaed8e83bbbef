/*
 * Counts and marks the cells of a HexGrid that connect to a start cell and pass a Matcher, using a
 * scanline fill for rows that are offset every other line. fill takes seed cells from a queue and
 * extends each one left and right across its row. It then scans the rows above and below across
 * that span, widened by one cell on the side the stagger reaches, and queues the first cell of
 * each fillable run. Marks go into visited, which has() reads afterward; they persist between
 * fills unless resetVisited is true.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

public final class FloodFill<T> {
    public final int width;
    public final int height;
    /**
     * Indexed [x][y]. Marks stay between calls unless fill is told to reset them, so several fills
     * can skip each other's cells.
     */
    public boolean[][] visited;
    /**
     * Seeds are taken with removeIndex(0), so despite its name this works as a first-in, first-out
     * queue.
     */
    private com.badlogic.gdx.utils.Array<Cell> stack = new com.badlogic.gdx.utils.Array<>();
    private final class Cell {
        int x;
        int y;

        Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public interface Matcher<T> {
        boolean test(T obj);
    }

    public FloodFill(int width, int height) {
        this.width = width;
        this.height = height;
        this.visited = new boolean[this.width][this.height];
        clearVisited();
    }

    private boolean canFill(HexGrid<T> grid, int x, int y, Matcher<T> matcher) {
        // A null matcher accepts every unvisited cell. x and y are not bounds-checked here, so
        // callers keep them inside width and height.
        return !this.visited[x][y] && (matcher == null || matcher.test(grid.getCell(x, y)));
    }

    public final int fill(HexGrid<T> grid, int x, int y, boolean resetVisited, Matcher<T> matcher) {
        this.stack.clear();
        if (resetVisited) {
            clearVisited();
        }
        // A start cell that is already marked, or that the matcher rejects, returns 0 and marks
        // nothing new.
        if (!canFill(grid, x, y, matcher)) {
            return 0;
        }
        int count = 0;
        this.stack.add(new Cell(x, y));
        while (this.stack.size > 0) {
            Cell cell = this.stack.removeIndex(0);
            int currentX = cell.x;
            int currentY = cell.y;
            // The left scan starts one cell left of the seed and the right scan starts at the seed
            // itself, so the seed is counted once, by the right scan.
            int x1 = currentX - 1;
            while (x1 >= 0 && canFill(grid, x1, currentY, matcher)) {
                this.visited[x1][currentY] = true;
                count++;
                x1--;
            }
            // Both scans stop one past the last cell they filled. This step and x2-- bring x1 and
            // x2 back to the ends of the filled span.
            x1++;
            int x2 = currentX;
            while (x2 < this.width && canFill(grid, x2, currentY, matcher)) {
                this.visited[x2][currentY] = true;
                count++;
                x2++;
            }
            x2--;
            // Rows are staggered, so the adjacent rows reach one cell further on one side
            if (currentY % 2 == 0) {
                x1--;
            } else {
                x2++;
            }
            if (x1 < 0) {
                x1 = 0;
            }
            if (x2 > this.width - 1) {
                x2 = this.width - 1;
            }
            boolean spanAbove = false;
            boolean spanBelow = false;
            int lastX = x1;
            while (lastX <= x2) {
                if (currentY > 0) {
                    // Only the first cell of each fillable run is queued. A blocked cell ends the
                    // run, so the next fillable cell queues a new seed. For example, if cells 2 to
                    // 6 above are fillable except 4, seeds are queued at 2 and 5.
                    if (canFill(grid, lastX, currentY - 1, matcher)) {
                        if (!spanAbove) {
                            this.stack.add(new Cell(lastX, currentY - 1));
                        }
                        spanAbove = true;
                    } else {
                        spanAbove = false;
                    }
                }
                if (currentY < this.height - 1) {
                    if (canFill(grid, lastX, currentY + 1, matcher)) {
                        if (!spanBelow) {
                            this.stack.add(new Cell(lastX, currentY + 1));
                        }
                        spanBelow = true;
                    } else {
                        spanBelow = false;
                    }
                }
                lastX++;
            }
        }
        // A cell is counted only at the moment it is marked, and marked cells are never filled
        // again. The count is therefore the number of cells this call newly marked.
        return count;
    }

    /**
     * Whether the last fill reached (x, y); cells outside the grid never are.
     */
    public final boolean has(int x, int y) {
        return x >= 0 && y >= 0 && x < this.width && y < this.height && this.visited[x][y];
    }

    public final void clearVisited() {
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                this.visited[x][y] = false;
            }
        }
    }
}
