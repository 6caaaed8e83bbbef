/*
 * Builds level data for a fixed list of boards from parallel tables of seed, scale and generator
 * index. It generates a 10×10 tile grid and stores it transposed.
 */
package com.galtara.bubbles.solver;

import com.galtara.puzzle.generator.BoardFactory;

public final class LevelLoader {

    private static int[] boardSeeds = {1201, 1302, 2403, 3504, 4605, 5706};

    private static int[] boardScales = {24, 24, 30, 30, 36, 36};

    private static int[] boardIds = {0, 0, 1, 1, 2, 3};

    public static int getBoardCount() {
        return boardSeeds.length;
    }

    /**
     * boardId is 1-based and must be between 1 and getBoardCount(); example: boardId 3 uses seed
     * 2403, generator 1 and a time limit of 30 × 5 = 150.
     */
    public static LevelData createBoard(int boardId) {
        LevelData level = new LevelData();
        int i = boardId - 1;
        level.timeLimit = boardScales[i] * 5;
        level.grid = new int[10][10];
        int[][] tiles = new int[10][10];
        // Creates the shared factory on first use if none exists yet.
        if (BoardFactory.instance == null) {
            BoardFactory.instance = new BoardFactory();
        }
        BoardFactory.instance.generators.get(boardIds[i]).generate(boardSeeds[i], tiles);
        // NOTE: x,y coordinates are swapped
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                level.grid[y][x] = tiles[x][y];
            }
        }
        return level;
    }
}
