// Stand-in for libGDX's Vector3 (obfuscated name m): a, b, c are x, y, z.
package com.badlogic.gdx.math;

public class m {
  public float a, b, c;
}
