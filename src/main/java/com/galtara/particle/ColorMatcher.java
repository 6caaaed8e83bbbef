/*
 * A flood-fill test that accepts a non-null object whose colour matches the one held by the given
 * component.
 */
package com.galtara.particle;

import com.galtara.bubbles.FloodFill;

// 洪水填充的匹配条件：格子里的对象与给定颜色相同才算同组。
public final class ColorMatcher implements FloodFill.Matcher<GameObject> {

	private final ColorComponent color;

	public ColorMatcher(GroupRemover remover, ColorComponent color) {
		this.color = color;
	}

	@Override
	public boolean test(GameObject obj) {
		// The colour is read at each test, so changing the component changes what later tests
		// accept.
		return obj != null && obj.getColorComponent().matches(color.getColor());
	}
}
