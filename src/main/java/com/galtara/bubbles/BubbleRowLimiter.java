package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Row-limit drawing and checks that are switched off entirely when GameConfig.limitRows is false.
 */
public final class BubbleRowLimiter extends BubbleTrail {
    private int previousIndex;
    private float threshold;

    public BubbleRowLimiter(float radius, float length, float threshold) {
        super(radius, length);
        this.threshold = threshold;
    }

    @Override
    public final void draw(Batch batch, float bubbleSize, com.badlogic.gdx.graphics.g2d.TextureRegion bubbleRegion) {
        if (!GameConfig.limitRows) {
            return;
        }
        super.draw(batch, bubbleSize, bubbleRegion);
    }

    @Override
    public final void placeAlongPath(HexGrid<BubbleTypes.Bubble> grid, float x, float y, float targetX, float targetY) {
        if (!GameConfig.limitRows) {
            return;
        }
        super.placeAlongPath(grid, x, y, targetX, targetY);
    }

    @Override
    protected final boolean shouldStop(int index, float distance, int numBounces, boolean justBounced) {
        // The line stops past the threshold length, or once it has bounced exactly once and
        // drawn 4 points since that bounce. The check reads previousIndex before the update below
        // can move it.
        boolean stop = (distance > threshold) || (numBounces == 1 && index >= previousIndex + 4);
        // previousIndex only moves on the step right after a bounce, so it marks where the
        // bounce was.
        if (justBounced) {
            previousIndex = index;
        }
        return stop;
    }
}
