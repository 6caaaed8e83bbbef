/*
 * Stores cells of type T in a width-by-height array addressed by column and row, and converts
 * between those indices and pixel positions for a hex layout whose odd rows sit half a cell to the
 * right. Row parity picks which of two offset tables gives the six neighbours, so neighbour
 * lookups, pixel centres and column hit-tests all agree on that shift. Reads and writes outside
 * the array return null or do nothing, and shiftRows moves the content toward higher rows to make
 * room at row 0.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

public final class HexGrid<T> {
    // neighbour offsets for the six directions, by row parity
    private static final int[] evenRowDx = new int[]{ -1, 0,-1, 1,-1, 0 };
    /**
     * Directions 0 and 1 point to the row above, 2 and 3 to left and right in the same row, 4 and
     * 5 to the row below; odd rows use columns one further right for up and down because they sit
     * half a cell right.
     */
    private static final int[] evenRowDy = new int[]{ -1,-1, 0, 0, 1, 1 };
    private static final int[] oddRowDx = new int[] { 0, 1,-1, 1, 0, 1 };
    private static final int[] oddRowDy = new int[] { -1, -1, 0, 0, 1, 1 };

    /**
     * Vertical distance between row centres as a fraction of cellSize; the default is about 0.953,
     * a little more than the 0.866 of exact hex packing.
     */
    public float rowFactor = (float)Math.sqrt(3)*0.55f;
    public boolean offsetOdd; // if true - odd rows hold one cell less to fit the width

    private T [][] cells;
    public float cellHeight;
    public float cellSize;
    public int width;
    public int height;

    /**
     * Computes a neighbour's position with no bounds check, so the result can lie outside the
     * grid; pair it with neighborRow using the same row and direction.
     */
    public static int neighborCol(int col, int row, int dir) {
        return rowParity(row) == 0 ? col + evenRowDx[dir] : col + oddRowDx[dir];
    }

    public static int neighborRow(int row, int dir) {
        return rowParity(row) == 0 ? row + evenRowDy[dir] : row + oddRowDy[dir];
    }

    public HexGrid(int width, int height, float cellSize, float cellHeight, float rowFactor ){
        this.offsetOdd = true;
        this.width = width;
        this.height = height;
        // Java cannot allocate a T[][] directly, so an Object[][] is cast; this holds because
        // cells is never handed out as T[][].
        this.cells = (T[][]) new Object[width][height];
        this.cellSize = cellSize;
        this.cellHeight = cellHeight;
        this.rowFactor = rowFactor;
    }

    public HexGrid(boolean offsetOdd, int width, int height, float cellSize, float cellHeight ){
        this.offsetOdd = offsetOdd;
        this.width = width;
        this.height = height;
        this.cells = (T[][]) new Object[width][height];
        this.cellSize = cellSize;
        this.cellHeight = cellHeight;

    }

    /**
     * Leaves cells unallocated and width and height at zero.
     */
    public HexGrid() {

    }

    public final float cellCenterX(float x, float y) {
        // With cellSize 40, column 2 of row 1 centres at 80 + 20 + 20 = 120, the last 20 being the
        // odd-row shift.
        return x * cellSize + cellSize / 2 + rowOffset(y);
    }

    private float rowOffset(float y) {
        return cellSize *0.5f* rowParity((int)y);
    }

    public final float rowCenterY(float y) {
        // With cellSize 40 and the default rowFactor, row 2 centres at about 2 × 38.1 + 20 ≈ 96.2.
        return y * cellSize * rowFactor +
                cellSize / 2;
    }

    /**
     * Appends only neighbours that lie in the array and are non-null, without clearing the array
     * first, so results from earlier calls stay in it.
     */
    public final void forEachNeighbor(com.badlogic.gdx.utils.Array<T> all, int col, int row) {
        for(int i=0;i<6;i++) {
            T d = getNeighbor(col, row, i);
            if(d != null) {
                all.add(d);
            }
        }
    }

    public final T getNeighbor(int col,int row,int direction) {
        int parity = rowParity(row);
        if (parity == 0) {
            col += evenRowDx[direction];
            row += evenRowDy[direction];
        } else {
            col += oddRowDx[direction];
            row += oddRowDy[direction];
        }

        return getCell(col, row);
    }

    private static int rowParity(int row) {
        // Java's % keeps the sign of the dividend, so row -3 gives -1, which is moved to 1 to keep
        // negative rows on the same alternating pattern.
        int parity = row % 2;
        if (parity < 0) parity += 2;
        return parity;
    }

    public final int rowAt(float y) {
        // Floor rather than a cast, so a negative y such as -5 maps to row -1 instead of 0.
        return (int)Math.floor(y/ (cellSize * rowFactor));
    }

    public final T getCell(int col, int row) {
        if(col<0||row<0||col>width-1||row>height-1)
            return null;
        return cells[col][row];
    }

    public final int columnAt(float x, float y) {
        int row = rowAt(y);
        // The row's shift is removed before dividing, e.g. x 30 on an odd row with cellSize 40
        // gives (30 - 20) / 40, column 0.
        return (int)Math.floor((x-rowOffset(row)) /cellSize);
    }

    public final void shiftRows(int amount) {
        if(amount < 0) return;
        if(amount > height) return;
        // Copies from the last row upward so each source row is read before it is overwritten;
        // with height 10 and amount 2, row 9 takes row 7 down to row 2 taking row 0, then rows 0
        // and 1 are cleared. An amount equal to height clears everything.
        for(int y = height-1; y>=amount; y--){
            for(int x = 0; x<width; x++) {
                cells[x][y]=cells[x][y-amount];
            }
        }
        for(int y = 0; y<amount; y++){
            for(int x = 0; x<width; x++) {
                cells[x][y]=null;
            }
        }
    }

    public final float getPixelHeight() {
        return cellSize * cellHeight;
    }

    public final float getPixelWidth() {
        // When odd rows are not shortened, their half-cell shift sticks out past the last even-row
        // cell, adding half a cell to the width.
        return cellSize * (offsetOdd ? width : (width +0.5f));
    }

    public final int columnsInRow(int row) {
        // With offsetOdd, odd rows hold one cell fewer, e.g. width 8 gives 7 columns on rows 1, 3
        // and 5.
        return offsetOdd ? (rowParity(row) == 1 ? width - 1 : width) : width;
    }

    public final boolean inBounds(int col, int row) {
        // Unlike getCell and setCell, which only check the array's full width, this honours the
        // shorter odd rows.
        return col >= 0 && col < columnsInRow(row) && row >= 0 && row < height;
    }

    public final void setCell(int col, int row, T cell) {
        if(col<0||row<0||col>width-1||row>height-1)
            return;
        cells[col][row]=cell;
    }

    public final void clear() {
        for(int y = 0; y<height; y++){
            for(int x = 0; x<width; x++){
                cells[x][y] = null;
            }
        }
    }

    public static final class GridPos {
        public int col;
        public int row;

        public GridPos(int col, int row) {
            this.col = col;
            this.row = row;
        }
    }
}
