/*
 * Static helpers shared by the game's particle and layout code. One java.util.Random feeds every
 * random method. The rest are pure functions for trigonometry, clamping, angle limiting, matrix
 * fitting and a periodic pulse.
 */
package com.galtara.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

// 通用数学工具：随机数、角度/向量、范围裁剪、坐标系适配与脉冲曲线。
public final class MathUtil {

	private static Random rng;

	static {
		rng = new Random();
	}

	public static float randomFloat() {
		return rng.nextFloat();
	}

	public static float cosine(float angle) {
		return (float) Math.cos(angle);
	}

	public static float randomBetween(float min, float max) {
		return min + rng.nextFloat() * (max - min);
	}

	public static float squaredDistance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return dx * dx + dy * dy;
	}

	public static int mod2(int value) {
		int mod = value % 2;
		// Shifts a negative remainder into range. For example, -3 % 2 is -1, which becomes 1.
		return mod < 0 ? mod + 2 : mod;
	}

	public static int clampCount(int value, int max) {
		// Non-positive counts become 1, so for example clampCount(0, 5) returns 1.
		if (value <= 0) {
			return 1;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	// forward 与 backward 的夹角超过 maxAngleDeg 时，把 forward 的副本旋转回最大角度处；否则原样返回 forward。
	public static Vector2 clampAngle(Vector2 forward, Vector2 backward, float maxAngleDeg) {
		Vector2 direction = forward.cpy().nor();
		Vector2 normal = backward.cpy().nor();
		double dotProduct = direction.dot(normal);
		float angleDeg = (float) (Math.acos(dotProduct) / Math.PI * 180.0);
		if (angleDeg > maxAngleDeg) {
			// positive is the backward normal rotated 90 degrees counter-clockwise and tells which
			// side forward lies on. Example: backward (0,1), forward (1,0) and a maximum of 60
			// give an angle of 90. forward is not on positive's side, so it is rotated +30 to
			// about (0.87, 0.5). The result keeps forward's length.
			Vector2 positive = new Vector2(-normal.y, normal.x);
			if (positive.dot(forward) > 0) {
				return positive.set(forward.x, forward.y).rotate(maxAngleDeg - angleDeg);
			}
			positive.set(forward.x, forward.y);
			return positive.rotate(angleDeg - maxAngleDeg);
		}
		return forward;
	}

	// 构造把 [0, sourceWidth]×[0, sourceHeight] 映射到目标矩形的变换矩阵。
	public static void fitMatrix(Matrix4 matrix, float sourceWidth, float sourceHeight, float targetLeft, float targetBottom, float targetRight, float targetTop) {
		// Points map to targetLeft + scaleX * x. For example, a 480x800 source into 0,0,240,400
		// gives scale 0.5 on both axes.
		float scaleX = (targetRight - targetLeft) / (sourceWidth - 0);
		float scaleY = (targetTop - targetBottom) / (sourceHeight - 0);
		matrix.idt();
		matrix.translate(targetLeft - scaleX * 0, targetBottom - scaleY * 0, 0);
		matrix.scale(scaleX, scaleY, 1);
	}

	// 保持 source 的宽高比，把其尺寸缩放为能放入 target 的最大尺寸。
	public static void fitInside(Rectangle source, Rectangle target) {
		float sourceRatio = source.width / source.height;
		float targetRatio = target.width / target.height;
		// Example: source 200x100 (ratio 2) into target 300x300 (ratio 1) takes the else branch
		// and becomes 300x150.
		if (sourceRatio < targetRatio) {
			source.width = sourceRatio * target.height;
			source.height = target.height;
		} else {
			source.width = target.width;
			source.height = target.width / sourceRatio;
		}
	}

	public static boolean inRange(float value, float min, float max) {
		return value >= min && value <= max;
	}

	public static float randomSign() {
		return rng.nextInt() % 2 == 0 ? 1 : -1;
	}

	public static float sine(float angle) {
		return (float) Math.sin(angle);
	}

	public static float angleFromDown(float x, float y) {
		// The angle is measured from straight down, in degrees. For example, (0,-1) gives 0 and
		// (1,0) gives -90.
		return angleOf(0, -1) - angleOf(x, y);
	}

	public static float clamp(float value, float min, float max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}

	public static int randomInt(int bound) {
		// 返回 [0, bound] 内的随机整数（含 bound）
		return rng.nextInt(bound + 1);
	}

	public static float sign(float value) {
		return value < 0 ? -1 : 1;
	}

	private static float angleOf(float dirX, float dirY) {
		return (float) Math.atan2(dirY, dirX) / (float) Math.PI * 180f;
	}

	public static int randomAnyInt() {
		return rng.nextInt();
	}

	// 返回 [min, 4] 内的随机整数
	public static int randomFrom(int min) {
		// min must be at most 4. Otherwise nextInt receives a non-positive bound and throws
		// IllegalArgumentException.
		return min + rng.nextInt(4 - min + 1);
	}

	public static float clamp01(float value) {
		if (value < 0) {
			return 0;
		}
		if (value > 1) {
			return 1;
		}
		return value;
	}

	public static float mapToRange(float ratio) {
		// Maps 0 to 0.2 and 1 to 1.0.
		return ratio * 0.8f + 0.2f;
	}

	public static float pulse(float t) {
		// The curve has a period of 1 and runs between 0 and 1. t = 0 gives 0 and t = 0.5 gives 1.
		double value = Math.sin(t * (2 * Math.PI) + (3 * Math.PI / 2));
		return (float) (value + 1) * 0.5f;
	}

}
