// Stand-in for libGDX's Preferences (real name, with obfuscated members too): one store per name.
package com.badlogic.gdx;

public interface Preferences {
  /** flush */
  void a();

  int b(String key, int defValue);

  String d(String key);

  boolean e(String key);

  Preferences a(String key, int value);

  int a(String key);

  Preferences a(String key, String value);

  Preferences a(String key, boolean value);

  Preferences a(String key, float value);

  Preferences a(String key, long value);

  long b(String key);

  String b(String key, String defValue);

  boolean b(String key, boolean defValue);

  long b(String key, long defValue);

  float c(String key);

  void f(String key);

  void flush();

  boolean getBoolean(String key, boolean defValue);

  int getInteger(String key, int defValue);

  long getLong(String key, long defValue);

  String getString(String key, String defValue);

  Preferences putBoolean(String key, boolean value);

  Preferences putInteger(String key, int value);

  Preferences putLong(String key, long value);

  Preferences putString(String key, String value);
}
