// Stand-in for ZXing's qrcode QRCode (obfuscated name): just its module matrix.
package com.google.b.f.b;

public final class f {
  public b e;
}
