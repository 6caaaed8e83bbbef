// Stand-in for ZXing's qrcode Encoder (obfuscated name); the encoding itself is done by
// com.google.zxing's Encoder, with the hints handed on under their ZXing names.
package com.google.b.f.b;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Map;

public final class c {
  private c() {}

  public static f a(String content, com.google.b.f.a.a ecLevel, Map<EncodeHintType, ?> hints)
      throws WriterException {
    f code = new f();
    code.e = new b(Encoder.encode(content, ErrorCorrectionLevel.valueOf(ecLevel.name()), hints)
        .getMatrix());
    return code;
  }
}
