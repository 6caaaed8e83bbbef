// Stand-in for ZXing's qrcode Encoder (obfuscated name); the encoding itself is done by
// com.google.zxing's Encoder, with the hints handed on under their ZXing names.
package com.google.b.f.b;

import com.google.b.c_2;
import com.google.b.h;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;
import java.util.Map;

public final class c {
  private c() {}

  public static f a(String content, com.google.b.f.a.a ecLevel, Map<c_2, ?> hints) throws h {
    Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
    if (hints != null) {
      for (Map.Entry<c_2, ?> hint : hints.entrySet()) {
        zxingHints.put(EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
      }
    }
    f code = new f();
    try {
      code.e = new b(Encoder.encode(content, ErrorCorrectionLevel.valueOf(ecLevel.name()), zxingHints)
          .getMatrix());
    } catch (WriterException ex) {
      throw new h(ex);
    }
    return code;
  }
}
