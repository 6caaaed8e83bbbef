// Stand-in for ZXing's EncodeHintType (obfuscated name): the hints the writers read; each
// constant is named as ZXing's own, to which the encoders hand it on.
package com.google.b;

public enum c_2 {
  PDF417_COMPACT,
  PDF417_COMPACTION,
  PDF417_DIMENSIONS,
  MARGIN,
  ERROR_CORRECTION,
  CHARACTER_SET
}
