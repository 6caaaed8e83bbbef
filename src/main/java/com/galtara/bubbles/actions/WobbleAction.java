/*
 * Scales the actor on each frame by 1 plus a periodic offset on each axis; the random phases keep
 * separate actors from wobbling in step.
 */
package com.galtara.bubbles.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.galtara.util.MathUtil;

final public class WobbleAction extends Action
{
	private float speedScale = 1;
    private float freqX = 0.56f;
    private float freqY = -0.7f;
    private float ampX = 0.05f;
    private float ampY = 0.05f;
    private float phaseX = MathUtil.randomFloat();
    private float phaseY = MathUtil.randomFloat();
	private float elapsed;

	@Override
	public boolean act(float delta)
    {
		ampX *= speedScale;
		ampY *= speedScale;

		float sx = 1 + MathUtil.pulse(elapsed * freqX + phaseX) * ampX;
		float sy = 1 + MathUtil.pulse(elapsed * freqY + phaseY) * ampY;
		getActor().setScale(sx, sy);
		this.elapsed += delta; 
		// Returning false keeps the action running until it is removed from the actor.
		return false;
	}
}
