package com.galtara.puzzle.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Makes the popper boards. A generator id picks the generator; the seed makes the board, so a
 * level is the same board every time.
 */
public final class BoardFactory {

    public static BoardFactory instance;

    /** Generator i fills the board with i + 3 colours. */
    public final List<Generator> generators = new ArrayList<Generator>();

    public BoardFactory() {
        // Generator indices 0 to 3 hold 3 to 6 colours, so index i has i + 3 colours.
        for (int colors = 3; colors <= 6; colors++) {
            generators.add(new Generator(colors));
        }
    }

    public static final class Generator {
        private final int colors;

        Generator(int colors) {
            this.colors = colors;
        }

        /**
         * Fills every cell of tiles with a colour index from 0 to colors - 1, the order the
         * BubbleView images use.
         */
        public final void generate(int seed, int[][] tiles) {
            // A given seed always yields the same java.util.Random sequence, so a level's board
            // never changes.
            Random random = new Random(seed);
            for (int x = 0; x < tiles.length; x++) {
                for (int y = 0; y < tiles[x].length; y++) {
                    // The fill order, x outer and y inner, is part of the board: changing it
                    // changes every existing level.
                    tiles[x][y] = random.nextInt(colors);
                }
            }
        }
    }
}
