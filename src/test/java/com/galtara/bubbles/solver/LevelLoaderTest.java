package com.galtara.bubbles.solver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import com.galtara.puzzle.generator.BoardFactory;

// J26: a popper level is the same board each time it is played.
public class LevelLoaderTest {

    @Test
    public void aLevelIsTheSameBoardEveryTime() {
        int[][] first = LevelLoader.createBoard(3).grid;
        // Dropping the shared factory makes the second board of level 3 come from a new one.
        BoardFactory.instance = null;
        assertArrayEquals(first, LevelLoader.createBoard(3).grid);
        assertFalse(Arrays.deepEquals(first, LevelLoader.createBoard(4).grid));
    }
}
