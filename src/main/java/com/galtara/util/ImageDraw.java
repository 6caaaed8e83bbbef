/*
 * Draws a texture region as a size-by-size square centred on (cx, cy), so callers can pass centre
 * points directly.
 */
package com.galtara.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// 静态绘图辅助：以 (cx, cy) 为中心，将纹理区域按 size 绘制为正方形。
public final class ImageDraw {

	public static void drawCentered(Batch batch, float cx, float cy, float size, TextureRegion region) {
		// Example: cx 100 and size 40 place the left edge at 80.
		float half = size / 2;
		batch.draw(region, cx - half, cy - half, size, size);
	}
}
