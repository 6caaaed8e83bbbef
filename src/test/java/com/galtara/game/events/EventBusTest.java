/*
 * Checks PooledEventBus: dispatched events wait until flush. Listeners then run in their latest
 * order of addition, and a listener added twice is called once. Each event arrives with the bus
 * owner as its source, and afterwards it is reset and returned to the pool, where obtain hands it
 * out again.
 */
package com.galtara.game.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

// J72, J36: the pooled event bus.
public class EventBusTest {

    @Test
    public void pendingEventsWaitForFlushThenReachListenersInOrderAndReturnToThePool() {
        Object owner = new Object();
        PooledEventBus<UpdateScoreEvent> bus = new PooledEventBus<>(owner);
        final List<String> seen = new ArrayList<>();
        EventListener<UpdateScoreEvent> a = e -> seen.add("a" + e.score + (e.source == owner));
        EventListener<UpdateScoreEvent> b = e -> seen.add("b" + e.score);
        bus.addListener(a);
        bus.addListener(b);
        bus.addListener(a); // re-added: moves to the end, still called once

        UpdateScoreEvent first = PooledEvent.obtain(UpdateScoreEvent.class);
        first.score = 5;
        bus.dispatch(first);
        assertEquals(0, seen.size());

        bus.flush();
        // b comes first because re-adding a moved it behind b.
        assertEquals(List.of("b5", "a5true"), seen);
        assertEquals(0, first.score); // reset when freed after delivery

        UpdateScoreEvent second = PooledEvent.obtain(UpdateScoreEvent.class);
        assertSame(first, second);
        second.score = 7;
        bus.dispatch(second);
        // No flush was called here, yet both listeners have already run, so after the first flush
        // a dispatch is delivered at once.
        assertEquals(List.of("b5", "a5true", "b7", "a7true"), seen);
    }
}
