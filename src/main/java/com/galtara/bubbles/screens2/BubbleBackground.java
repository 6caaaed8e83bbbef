/*
 * Animates a decorative background of translucent circles that drift rightward across a
 * 480-unit-wide area in two independent streams. Each stream owns a doubly linked list of live
 * bubbles and a pool of spare Bubble objects. On every call, draw moves, draws, culls and respawns
 * them, so motion advances only as often as draw is invoked. Bubbles that pass the right edge go
 * back to the pool and are replaced by new ones placed left of the view, which keeps each stream
 * near its capacity.
 */
package com.galtara.bubbles.screens2;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.util.MathUtil;

import java.util.LinkedList;

public final class BubbleBackground {

    /**
     * Streams are drawn in order, so the first stream's larger, slower bubbles end up beneath the
     * second's.
     */
    Array<BubbleStream> bubbleStreams;

    /**
     * Speeds are in units per second because draw multiplies them by the frame delta: 10 bubbles
     * of radius 100 to 200 at speed 10, and 20 bubbles of radius 70 to 100 at speed 20.
     */
    public BubbleBackground() {
        bubbleStreams = new Array<BubbleStream>();
        bubbleStreams.add(new BubbleStream(10, 100.0f, 200.0f, 10.0f));
        bubbleStreams.add(new BubbleStream(20, 70.0f, 100.0f, 20.0f));
    }

    /**
     * Calls begin and end on the batch itself for each stream, so it must be called while the
     * batch is not already drawing; the tint goes back to opaque white after each stream.
     */
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        for (BubbleStream stream : bubbleStreams) {
            batch.setColor(1.0f, 1.0f, 1.0f, 0.15f);
            // Distance moved this frame: with speed 20 and a 1/60 s frame, each bubble moves about
            // 0.33 units.
            float v = com.badlogic.gdx.Gdx.graphics.getDeltaTime() * stream.speed;

            batch.begin();

            StreamNode curr = stream.head;
            while (curr != null) {
                Bubble b = curr.bubble;
                b.x += v;
                // Draws only bubbles overlapping the 0 to 480 span: a bubble at x = -150 with
                // radius 100 is 200 wide and ends at 50, so it is drawn; at x = -250 it ends at
                // -50 and is skipped.
                if (b.x + b.radius * 2.0f >= 0 && b.x <= 480.0f) {

                    batch.draw(stream.texture, b.x, b.y,
                            b.radius * 2.0f, b.radius * 2.0f);
                }
                curr = curr.next;
            }

            batch.end();

            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

            // Unlink bubbles that drifted past the right edge and return them to the pool
            curr = stream.head;
            // Unlinking leaves curr.next intact, so the walk continues from the removed node to
            // its old successor.
            while (curr != null) {
                Bubble b = curr.bubble;
                if (b.x > 480.0f) {
                    if (curr.prev != null) {
                        curr.prev.next = curr.next;
                    } else {
                        stream.head = curr.next;
                    }

                    if (curr.next != null) {
                        curr.next.prev = curr.prev;
                    } else {
                        stream.tail = curr.prev;
                    }

                    // Pool size plus count stays equal to capacity here and in spawnBubble, which
                    // is why the refill loop below never pops from an empty pool.
                    curr.bubble = null;
                    stream.count--;
                    stream.pool.add(b);
                }

                curr = curr.next;
            }

            // Refills up to capacity with bubbles placed between x = -480 and -50, fully left of
            // the view; a spawn that finds no free spot returns its bubble to the pool, so the
            // shortfall is retried on the next draw.
            int diff = stream.capacity - stream.count;
            for (int i = 0; i < diff; i++) {
                stream.spawnBubble(-50.0f);
            }
        }
    }

    /**
     * The position is the lower-left corner passed to batch.draw, and the drawn square is twice
     * the radius on each side.
     */
    private static final class Bubble {

        float x;
        float y;
        float radius;
    }

    /**
     * Each successful spawn allocates a fresh node; a removed node is dropped with its bubble
     * reference cleared.
     */
    private static final class StreamNode {

        StreamNode prev;
        StreamNode next;
        Bubble bubble;
    }

    private static final class BubbleStream {

        float minRadius;
        float maxRadius;
        int capacity;
        float speed;
        StreamNode head;
        StreamNode tail;
        /**
         * Spare bubbles; filled with capacity entries before the first spawn.
         */
        LinkedList<Bubble> pool;
        com.badlogic.gdx.graphics.g2d.TextureRegion texture;
        /**
         * Number of nodes currently linked between head and tail.
         */
        int count = 0;

        public BubbleStream(int capacity, float minRadius, float maxRadius, float speed) {
            this.minRadius = minRadius;
            this.maxRadius = maxRadius;
            this.capacity = capacity;
            this.speed = speed;
            pool = new LinkedList<Bubble>();

            for (int i = 0; i < capacity; i++) {
                pool.add(new Bubble());
            }

            // The initial fill spreads bubbles over x from -480 to 480, so some are visible at
            // once; failed placements can leave count below capacity until draw refills.
            for (int i = 0; i < capacity; i++) {
                spawnBubble(480.0f);
            }

            // spawnBubble never reads the texture, so this lookup can come after the spawning.
            texture = Assets.atlas.findRegion("circle");
        }

        // Tries up to 10 random spots that keep clear of the other bubbles; gives the bubble back to the pool if none fits
        final void spawnBubble(float right) {
            // pop throws on an empty pool; every caller keeps its number of spawns within the pool
            // size.
            Bubble b = pool.pop();
            boolean placed = false;

            int tries = 0;
            while (!placed && tries < 10) {
                tries++;
                b.x = MathUtil.randomBetween(-480.0f, right);
                b.y = MathUtil.randomBetween(0.0f, 800.0f);
                b.radius = MathUtil.randomBetween(minRadius, maxRadius);

                StreamNode curr = head;
                placed = true;
                while (curr != null) {
                    Bubble b2 = curr.bubble;

                    float dx = b.x - b2.x;
                    float dy = b.y - b2.y;
                    // Compares squared distances to avoid a square root: radii 100 and 150 give a
                    // limit of 255, so two points 200 apart on x with equal y (40000 < 65025) are
                    // rejected.
                    float r = b.radius + b2.radius + 5.0f;
                    if (dx * dx + dy * dy < r * r) {
                        placed = false;
                        break;
                    }
                    curr = curr.next;
                }
            }

            // A placed bubble is appended at the tail.
            if (placed) {
                StreamNode node = new StreamNode();
                node.bubble = b;
                if (tail != null) {
                    tail.next = node;
                    node.prev = tail;
                    tail = node;
                } else {
                    head = tail = node;
                }

                count++;
            } else {
                pool.add(b);
            }
        }
    }
}
