// Stand-in for libGDX's Matrix4 (real name, obfuscated members): val holds the 16 values column-major
// (12, 13, 14: translation).
package com.badlogic.gdx.math;

public class Matrix4 {
  public final float[] val = new float[16];

  public Matrix4() {
    idt();
  }

  public Matrix4 idt() {
    java.util.Arrays.fill(val, 0);
    val[0] = val[5] = val[10] = val[15] = 1;
    return this;
  }

  /** setToOrtho2D(0, 0, width, height): maps the rectangle to -1..1 on both axes. */
  public Matrix4 setToOrtho2D(float width, float height) {
    idt();
    val[0] = 2 / width;
    val[5] = 2 / height;
    // libGDX sets index 10 to -2 and index 14 to -1 here.
    val[10] = -1;
    val[12] = -1;
    val[13] = -1;
    return this;
  }

  /** translate(x, y, z): this = this * T */
  public Matrix4 translate(float x, float y, float z) {
    Matrix4 t = new Matrix4();
    t.val[12] = x;
    t.val[13] = y;
    t.val[14] = z;
    return mul(t);
  }

  /** scale(x, y, z): this = this * S */
  public Matrix4 scale(float x, float y, float z) {
    Matrix4 s = new Matrix4();
    s.val[0] = x;
    s.val[5] = y;
    s.val[10] = z;
    return mul(s);
  }

  /** mul(m): this = this * m */
  public Matrix4 mul(Matrix4 m) {
    float[] r = new float[16];
    for (int col = 0; col < 4; col++)
      for (int row = 0; row < 4; row++) {
        float sum = 0;
        for (int i = 0; i < 4; i++) sum += val[i * 4 + row] * m.val[col * 4 + i];
        r[col * 4 + row] = sum;
      }
    System.arraycopy(r, 0, val, 0, 16);
    return this;
  }
}
