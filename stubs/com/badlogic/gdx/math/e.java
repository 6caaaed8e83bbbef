// Stand-in for libGDX's Interpolation (obfuscated name e): a is linear, M eases out.
package com.badlogic.gdx.math;

public abstract class e {
  public static final e a = new e() {
    @Override
    public float apply(float t) {
      return t;
    }
  };

  public static final e M = new e() {
    @Override
    public float apply(float t) {
      return 1 - (1 - t) * (1 - t);
    }
  };

  /** Maps progress 0..1 to eased progress. */
  public abstract float apply(float t);
}
