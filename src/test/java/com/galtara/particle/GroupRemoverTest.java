package com.galtara.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galtara.game.bubble.Bubble;
import com.galtara.game.bubble.Bubble.BubbleType;

import org.junit.Test;

// J30: bubbles that no longer hang from the top row through their neighbours fall.
public class GroupRemoverTest {

    private final BubbleGrid grid = new BubbleGrid(8, 6, 60);
    private final GroupRemover remover = new GroupRemover(grid);
    private int dropped;

    private Bubble put(int col, int row) {
        Bubble bubble = new Bubble(BubbleType.SOAP);
        grid.put(col, row, bubble);
        return bubble;
    }

    @Test
    public void bubblesHangingFromARemovedOneFall() {
        remover.listener = new GroupRemover.Listener() {
            public void onRemoved(int count) {
            }

            public void onDropped(int count) {
                dropped += count;
            }
        };
        Bubble roof = put(3, 0);
        // odd rows sit half a cell right: (2, 1) hangs from (3, 0), (5, 1) from nothing
        Bubble hanging = put(2, 1);
        Bubble below = put(2, 2);
        Bubble loose = put(5, 1);
        Bubble other = put(0, 0);
        remover.refresh();
        assertTrue(loose.falling);
        assertNull(grid.get(5, 1));
        assertFalse(hanging.falling);
        assertEquals(1, dropped);

        remover.remove(3, 0);
        assertTrue(roof.removed);
        assertTrue(hanging.falling);
        assertTrue(below.falling);
        assertEquals(3, dropped);
        assertFalse(other.falling);
        assertSame(other, grid.get(0, 0));
        assertEquals(1, grid.remaining);
        assertEquals(0, grid.counts[1]);
        // the fallen bubbles stay by their old cells until they are gone
        assertEquals(4, grid.detached.size());
    }
}
