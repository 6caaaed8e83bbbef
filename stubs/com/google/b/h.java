// Stand-in for ZXing's WriterException (obfuscated name).
package com.google.b;

public final class h extends Exception {
  public h(Throwable cause) {
    super(cause);
  }
}
