package com.galtara.bubbles.screens2;

import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.level.BaseScreen;

/** Render's actor group centerd on camera-target
 * 
 */
public final class FollowCamera extends ViewportGroup{

	Matrix4 transform = new Matrix4();
	BaseScreen target;
	
	public FollowCamera(BaseScreen target) {
		this.target = target;		
	}

	@Override
	public Matrix4 createMatrix() {
		// Negating the target's camera Y moves the world down as the camera rises, e.g. a camera Y
		// of 300 gives a translation of -300.
		float y = -target.getCameraY();
		// set the translation part only; x stays fixed
		transform.val[12] = -0f;
		transform.val[13] = y;
		transform.val[14] = 0f;
		return this.transform;
	}



}
