// Stand-in for libGDX's MathUtils (obfuscated name f).
package com.badlogic.gdx.math;

public class f {
  /** isZero(value) */
  public static boolean f(float value) {
    return Math.abs(value) <= 0.000001f;
  }
}
