/*
 * Computes and draws an aiming trail of bubbles. placeAlongPath walks from a start point toward a
 * target in small steps and bounces off the side walls. It records one position every NUM_POINTS
 * steps into a preallocated array that is reused on every call. draw renders the first count of
 * those positions with a pulsing size, so it only shows what the last placeAlongPath call stored.
 * A subclass decides where the trail ends through shouldStop, which sees the bubble count, the
 * distance travelled and the bounce state at each step.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.galtara.util.MathUtil;

public abstract class BubbleTrail {
    public BubbleTrail(float radius, float length) {
        this.radius = radius;
        this.length = length;
        // The positions are allocated once here and later changed in place with set, so placing a
        // trail creates no new Vector2 objects.
        positions = new Vector2[MAX_BUBBLES];
        overlapAllowed = false;

        for (int i = 0; i < MAX_BUBBLES; i++)
            positions[i] = new Vector2(0, 0);
    }

    private static int MAX_BUBBLES = 800;
    private Vector2[] positions;
    private float radius;
    private float length;
    private int count;
    private float elapsed = 0;

    protected abstract boolean shouldStop(int farthestBall, float distance, int numBounces, boolean justBounced);

    public void draw(Batch spriteBatch, float bubbleSize, TextureRegion bubbleRegion) {
        elapsed += Gdx.graphics.getDeltaTime();

        for (int i = 0; i < count; i++) {
            // The offset 0.3 * (i % 3) puts neighbouring bubbles out of step, so every third
            // bubble shares a phase; the result scales the half-size below.
            float brightness = MathUtil.pulse(elapsed * 0.5f + 0.3f * (i % 3)) * 0.5f + 0.5f;
            float s = bubbleSize * 0.53f;
            s *= brightness;
            // Draws a square of side 2s centred on the stored point.
            spriteBatch.draw(bubbleRegion, positions[i].x - s, positions[i].y - s, s * 2, s * 2);
        }
    }

    public void placeAlongPath(HexGrid<BubbleTypes.Bubble> grid, float x, float y, float targetX, float targetY) {
        // Steps are at most 5 pixels long, e.g. length 12 gives NUM_POINTS = ceil(2.4) = 3 and
        // stepDistance = 4. A bubble is recorded every NUM_POINTS steps, so consecutive bubbles
        // lie about length apart along the path.
        int NUM_POINTS = (int)Math.ceil(length / 5.0f);
        float stepDistance = length / NUM_POINTS;
        float dist = (float)Math.sqrt(MathUtil.squaredDistance(x, y, targetX, targetY));
        float dx, dy;
        float r = grid.getPixelHeight() / 2.0f;

        float distance = 0.0f;
        // The direction toward the target, normalised and scaled to one step.
        dx = ((targetX - x) / dist) * stepDistance;
        dy = ((targetY - y) / dist) * stepDistance;
        count = 0;

        int numBounces = 0;

        boolean justBounced = false;

        // i counts steps and count counts recorded bubbles; the loop ends on a break below or when
        // the array is full.
        for (int i = 0; count < MAX_BUBBLES; i++) {
            // Stops when the subclass says so, when a circle of radius * r at the current point
            // hits the grid while overlap is not allowed, or when y leaves the range from r
            // upward.
            if (shouldStop(count, distance, numBounces, justBounced) ||
                    (Collisions.collides(x, y, radius * r, grid) && !overlapAllowed) ||
                    !MathUtil.inRange(y, r, Float.MAX_VALUE)) {
                break;
            }

            if (i % NUM_POINTS == 0) {
                positions[count].set(x, y);
                count++;
            }

            x += dx;
            y += dy;
            distance += stepDistance;

            // On leaving the horizontal range, dx is mirrored and x is clamped back inside, and
            // the bounce is counted. justBounced stays true only for the step right after the
            // bounce.
            if (!MathUtil.inRange(x, r, grid.getPixelWidth() - r)) {
                dx *= -1;
                x = MathUtil.clamp(x, r, grid.getPixelWidth() - r);
                numBounces += 1;
                justBounced = true;
            } else {
                justBounced = false;
            }
        }
    }

    private boolean overlapAllowed;
}
