package com.galtara.bubbles.map;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

/**
 * Map structure.
 *
 */
public interface MapData
{

    /**
     * Return a background texture.
     *
     */
	Texture getBackground();

    /**
     * Return a level position relative to a parent widget origin.
     *
     * @param level Level index
     */
    Vector2 getPoint(int level);

    /**
     * Return a parent widget height.
     *
     */
    float getHeight();
}
