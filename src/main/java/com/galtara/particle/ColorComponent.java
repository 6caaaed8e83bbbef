/*
 * A mutable colour slot for each game object; matches combines the NONE check with plain equality.
 */
package com.galtara.particle;

// 游戏对象的颜色：默认无色（NONE），无色的对象与任何颜色都不匹配。
public final class ColorComponent {

	private BubbleColor color = BubbleColor.NONE;

	public BubbleColor getColor() {
		return color;
	}

	public void setColor(BubbleColor color) {
		this.color = color;
	}

	public boolean isEmpty() {
		return color == BubbleColor.NONE;
	}

	public boolean matches(BubbleColor other) {
		return !isEmpty() && color == other;
	}
}
