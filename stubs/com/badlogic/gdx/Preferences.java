// Stand-in for libGDX's Preferences (real name): one store per name.
package com.badlogic.gdx;

/**
 * Only part of libGDX's Preferences is declared here: clear, get and put of a map are absent.
 */
public interface Preferences {
  int getInteger(String key, int defValue);

  String getString(String key);

  boolean contains(String key);

  Preferences putInteger(String key, int value);

  int getInteger(String key);

  Preferences putString(String key, String value);

  Preferences putBoolean(String key, boolean value);

  Preferences putFloat(String key, float value);

  Preferences putLong(String key, long value);

  long getLong(String key);

  String getString(String key, String defValue);

  boolean getBoolean(String key, boolean defValue);

  long getLong(String key, long defValue);

  float getFloat(String key);

  void remove(String key);

  void flush();
}
