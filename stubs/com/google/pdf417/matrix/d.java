// Stand-in for ZXing's pdf417 Dimensions (obfuscated name).
package com.google.pdf417.matrix;

public final class d {
  public int a;
  public int b;
  public int c;
  public int d;
}
