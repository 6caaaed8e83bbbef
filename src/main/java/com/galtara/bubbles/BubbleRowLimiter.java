package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.b;

/**
 * Row-limit drawing and checks that are switched off entirely when GameConfig.limitRows is false.
 */
public final class BubbleRowLimiter extends RowLimiter {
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
    public final void drawGrid(HexGrid<BubbleTypes.Bubble> grid, float x, float y, float w, float h) {
        if (!GameConfig.limitRows) {
            return;
        }
        super.drawGrid(grid, x, y, w, h);
    }

    @Override
    protected final boolean isAllowed(int index, float height, int solidsFound, boolean replace) {
        // A row passes when it sits above the threshold, or when exactly one solid was found and
        // it is at least 4 indexes past the last recorded one. The check reads previousIndex
        // before the update below can move it.
        boolean allowed = (height > threshold) || (solidsFound == 1 && index >= previousIndex + 4);
        // previousIndex only moves when replace is set, so probing calls leave the spacing
        // reference unchanged.
        if (replace) {
            previousIndex = index;
        }
        return allowed;
    }
}
