// Stand-in for libGDX's Interpolation: linear, and M that eases out.
package com.badlogic.gdx.math;

public abstract class Interpolation {
  public static final Interpolation linear = new Interpolation() {
    @Override
    public float apply(float t) {
      return t;
    }
  };

  public static final Interpolation M = new Interpolation() {
    @Override
    public float apply(float t) {
      return 1 - (1 - t) * (1 - t);
    }
  };

  /** Maps progress 0..1 to eased progress. */
  public abstract float apply(float t);
}
