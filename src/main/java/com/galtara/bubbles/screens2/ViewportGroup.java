package com.galtara.bubbles.screens2;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Group that takes its position and scale from the matrix returned by
 * {@link #createMatrix()}, so its children laid out in logical screen
 * coordinates end up inside the real screen.
 */
public abstract class ViewportGroup extends com.badlogic.gdx.scenes.scene2d.Group {

	private com.badlogic.gdx.math.Vector3 position = new com.badlogic.gdx.math.Vector3();

	public abstract Matrix4 createMatrix();

	/** Adds the actor as a child (the group's addActor). */
	public final void add(com.badlogic.gdx.scenes.scene2d.Actor actor) {
		addActor(actor);
	}

	@Override
	public final void act(float parentAlpha) {

		// Rebuilt each draw so position and scale track window size changes.
		Matrix4 matrix = createMatrix();

		// column-major matrix: indices 12..14 hold the translation
		position.x = matrix.val[12];
		position.y = matrix.val[13];
		position.z = matrix.val[14];

		float scaleX, scaleY;
		// When the other entries in the column are zero, the scale is simply the diagonal's
		// absolute value; otherwise it is the column vector's length.
		if (com.badlogic.gdx.math.MathUtils.isZero(matrix.val[4]) && com.badlogic.gdx.math.MathUtils.isZero(matrix.val[8]))
			scaleX = Math.abs(matrix.val[0]);
		else
			scaleX = (float) Math.sqrt(matrix.val[0] * matrix.val[0] + matrix.val[4]
					* matrix.val[4] + matrix.val[8] * matrix.val[8]);

		if (com.badlogic.gdx.math.MathUtils.isZero(matrix.val[1]) && com.badlogic.gdx.math.MathUtils.isZero(matrix.val[9]))
			scaleY = Math.abs(matrix.val[5]);
		else
			scaleY = (float) Math.sqrt(matrix.val[1] * matrix.val[1] + matrix.val[5]
					* matrix.val[5] + matrix.val[9] * matrix.val[9]);

		setScale(scaleX, scaleY);

		// Translation's z component is read but only x and y are applied.
		setPosition(position.x, position.y);

		// Children are drawn after the group's scale and position are updated, so they use this
		// frame's fit.
		super.act(parentAlpha);
	}
}
