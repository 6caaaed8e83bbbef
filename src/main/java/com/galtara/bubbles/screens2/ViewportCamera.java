package com.galtara.bubbles.screens2;

import com.badlogic.gdx.math.Matrix4;
import com.galtara.util.MathUtil;

/** Sets up a fixed viewport by applying a transform to world.
 * The viewport size is defined by ViewZoom, centered on screen */
public final class ViewportCamera extends ViewportGroup {

	/** current transform */
	Matrix4 transform = new Matrix4();
	/** world-bounds playfield, fitted into the screen */
	com.badlogic.gdx.math.Rectangle viewport = new com.badlogic.gdx.math.Rectangle();
	/**
	 * Reused on every frame so that createMatrix allocates nothing.
	 */
	com.badlogic.gdx.math.Rectangle screenBounds = new com.badlogic.gdx.math.Rectangle();
	/** vertical offset, not used */
	float offsetY = 0;
	
	@Override
	public Matrix4 createMatrix() {
		// create the transform and return
		final float screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth(),
			screenHeight = com.badlogic.gdx.Gdx.graphics.getHeight();
		// fit viewport within screen bounds
		viewport.set(0, 0, ViewZoom.width, ViewZoom.height);
		screenBounds.set(0, 0, screenWidth, screenHeight);
		MathUtil.fitInside(viewport, screenBounds);
		// center the fitted viewport on screen
		viewport.x = (screenWidth - viewport.width) / 2;
		viewport.y = (screenHeight - viewport.height) / 2;
		// create matrix mapping the world bounds onto the viewport
		MathUtil.fitMatrix(transform, ViewZoom.width, ViewZoom.height, 
				viewport.x, viewport.y, 
				viewport.x + viewport.width, viewport.y + viewport.height);
		return transform;
	}

}
