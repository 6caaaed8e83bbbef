package com.galtara.bubbles.solver;

/**
 * One popper level as LevelLoader builds it: the time limit in seconds and the colour grid,
 * indexed [row][column] with row 0 at the bottom; -1 marks an empty cell.
 */
public final class LevelData {
    public int timeLimit;
    /**
     * Board reads it as 10 by 10 without checking its size.
     */
    public int[][] grid;
}
