/*
 * Builds a winding path of level points from half-ellipses that bulge left and right of x 240. It
 * keeps only points at least 140 apart and repeats the path every 1276 units for later levels.
 * getPoint flips y so that levels run downward, with level lvlCount placed 200 above the bottom of
 * a map whose height depends on the level count.
 */
package com.galtara.bubbles.map;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;

/**
 * Circular map.
 *
 */
public final class CircularMap implements MapData
{
    /**
     * Map offset.
     */
    private int mStartOffset;

    /**
     * Map points.
     */
    private Array<Vector2> mPoints;

    /**
     * Multiplication signs.
     */
    final private static int signs[] = { -1, 1, 1, -1 };

    /**
     * Start Y position.
     */
    private float mStartY;

    /**
     * Constructor.
     *
     * @param lvlCount Levels count
     */
    public CircularMap(int lvlCount)
    {
    	mStartOffset = lvlCount;

        final int pointCount = 1500;
        final float tArgMaxValue = 1276;
        final float amplitude = 180;
        // Radius of one half wave
        final float P = tArgMaxValue / 12;
        final float centerX = 240;
        mPoints = new Array<Vector2>(pointCount);
        double x, tArg, xArg;
        // The previous point starts at the curve's first point (60, 0), so that point is itself
        // skipped as too close.
        float xPrev = centerX - amplitude;
        float yPrev = 0;
        for(int i = 0; i < pointCount; i++)
        {
            tArg = i * (tArgMaxValue / pointCount);
            // xArg is the multiple of 2P nearest tArg, the centre of the current half wave. The
            // sign pattern then puts [0,P) and [3P,5P) left of centre and [P,3P) right of it.
            xArg = Math.floor((tArg + P) / (P * 2)) * 2 * P;
            x = signs[(int) (tArg / P % 4)] * Math.sqrt(P * P - (tArg - xArg) * (tArg - xArg)) / P * amplitude + centerX;
            double dx = xPrev - x;
            double dy = yPrev - tArg;
            // Skip points that are too close to the previous one
            if(dx * dx + dy * dy < 140 * 140)
            {
                continue;
            }
            xPrev = (float) x;
            yPrev = (float) tArg;
            mPoints.add(new Vector2(xPrev, yPrev));
        }
        int round = 0;
        round += mStartOffset / mPoints.size;
        // getPoint(lvlCount) subtracts this same point's y and round from mStartY, which leaves
        // exactly 200.
        mStartY = mPoints.get(0 + mStartOffset % mPoints.size).y + round * 1276 + 200;
    }

    /**
     * Return a background.
     *
     */
    @Override
    public Texture getBackground()
    {
    	return (Texture)Assets.assetManager.get("circular-map.jpg");
    }

    /**
     * Return a level.
     *
     * @param level Level index
     */
    @Override
    public Vector2 getPoint(int level)
    {
        int round = level / mPoints.size;
        int  index = level % mPoints.size;
        return new Vector2(mPoints.get(index).x, mStartY - (mPoints.get(index).y +  round * 1276) );
    }

    @Override
    public float getHeight()
    {
        return mStartY;
    }
}
