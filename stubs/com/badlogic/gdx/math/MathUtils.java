// Stand-in for libGDX's MathUtils.
package com.badlogic.gdx.math;

public class MathUtils {
  public static boolean isZero(float value) {
    return Math.abs(value) <= 0.000001f;
  }
}
