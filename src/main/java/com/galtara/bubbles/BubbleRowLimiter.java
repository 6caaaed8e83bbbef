package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.b;

/**
 * Row-limit drawing and checks that are switched off entirely when GameConfig.limitRows is false.
 */
public final class BubbleRowLimiter extends BubbleTrail {
    private int previousIndex;
    private float threshold;

    public BubbleRowLimiter(float x, float y, float threshold) {
        super(x, y);
        this.threshold = threshold;
    }

    @Override
    public final void draw(b batch, float deltaTime, com.badlogic.gdx.graphics.g2d.o whiteRegion) {
        if (!GameConfig.limitRows) {
            return;
        }
        super.draw(batch, deltaTime, whiteRegion);
    }

    @Override
    public final void placeAlongPath(HexGrid<BubbleTypes.Bubble> grid, float x, float y, float w, float h) {
        if (!GameConfig.limitRows) {
            return;
        }
        super.placeAlongPath(grid, x, y, w, h);
    }

    @Override
    protected final boolean shouldStop(int index, float height, int solidsFound, boolean replace) {
        // The line stops past the threshold length, or once it has bounced exactly once and
        // drawn 4 points since that bounce. The check reads previousIndex before the update below
        // can move it.
        boolean allowed = (height > threshold) || (solidsFound == 1 && index >= previousIndex + 4);
        // previousIndex only moves on the step right after a bounce, so it marks where the
        // bounce was.
        if (replace) {
            previousIndex = index;
        }
        return allowed;
    }
}
