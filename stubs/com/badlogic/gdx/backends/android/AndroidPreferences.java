// Stand-in helper for libGDX's Android Preferences: puts collect in an editor that flush() commits;
// reads see what was flushed.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import com.badlogic.gdx.Preferences;

public class AndroidPreferences implements Preferences {
  private final SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  public AndroidPreferences(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  private SharedPreferences.Editor edit() {
    if (editor == null) editor = prefs.edit();
    return editor;
  }

  @Override public Preferences putBoolean(String key, boolean value) { edit().putBoolean(key, value); return this; }
  @Override public Preferences putInteger(String key, int value) { edit().putInt(key, value); return this; }
  @Override public Preferences putLong(String key, long value) { edit().putLong(key, value); return this; }
  @Override public Preferences putString(String key, String value) { edit().putString(key, value); return this; }
  @Override public Preferences putFloat(String key, float value) { edit().putFloat(key, value); return this; }

  @Override public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
  @Override public int getInteger(String key, int defValue) { return prefs.getInt(key, defValue); }
  @Override public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
  @Override public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
  @Override public int getInteger(String key) { return getInteger(key, 0); }
  @Override public long getLong(String key) { return getLong(key, 0); }
  @Override public float getFloat(String key) { return prefs.getFloat(key, 0); }
  @Override public String getString(String key) { return getString(key, ""); }
  @Override public boolean contains(String key) { return prefs.contains(key); }

  @Override
  public void remove(String key) {
    edit().remove(key);
  }

  @Override
  public void flush() {
    if (editor != null) {
      // Writes synchronously with commit(), where libGDX's Android preferences use apply().
      editor.commit();
      editor = null;
    }
  }
}
