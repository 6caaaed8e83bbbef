// Stand-in for libGDX's Preferences (obfuscated name o): the obfuscated members.
package com.badlogic.gdx;

public interface o {
  /** flush */
  void a();

  o a(String key, int value);

  int b(String key, int defValue);

  String d(String key);

  boolean e(String key);
}
