// Stand-in for ZXing's pdf417 Compaction (obfuscated name).
package com.google.pdf417.matrix;

public enum c {
  AUTO,
  TEXT,
  BYTE,
  NUMERIC
}
