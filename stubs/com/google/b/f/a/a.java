// Stand-in for ZXing's qrcode ErrorCorrectionLevel (obfuscated name).
package com.google.b.f.a;

public enum a {
  L,
  M,
  Q,
  H
}
