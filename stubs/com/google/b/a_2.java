// Stand-in for ZXing's BarcodeFormat (obfuscated name): the two formats the writers use.
package com.google.b;

public enum a_2 {
  PDF_417,
  QR_CODE
}
