// Stand-in for libGDX's AssetManager: load(name, type[, param]) queues, update() loads the next
// queued file and reports whether all are loaded, get(name[, type]), c() dispose. Assets are made
// through the type's public constructor taking a FileHandle; a Texture is made from its file, Sound
// a RecordedSound, I18NBundle for the default locale.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.RecordedSound;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class AssetManager {
  private final Map<String, Class<?>> queue = new LinkedHashMap<>();
  private final Map<String, Object> loaded = new HashMap<>();

  public <T> void load(String name, Class<T> type) {
    if (!loaded.containsKey(name)) queue.putIfAbsent(name, type);
  }

  /** load(name, type, parameter): the parameter (texture filters) changes nothing here. */
  public <T> void load(String name, Class<T> type, Object parameter) {
    load(name, type);
  }

  /** update(): loads one queued asset; true once everything queued is loaded. */
  public boolean update() {
    Iterator<Map.Entry<String, Class<?>>> next = queue.entrySet().iterator();
    if (next.hasNext()) {
      Map.Entry<String, Class<?>> asset = next.next();
      next.remove();
      // Loads on the calling thread, one asset per call, where libGDX's manager loads in the
      // background.
      loaded.put(asset.getKey(), create(asset.getKey(), asset.getValue()));
    }
    return queue.isEmpty();
  }

  /** Loaded share of what was queued, 0..1. */
  public float getProgress() {
    return queue.isEmpty() ? 1 : loaded.size() / (float) (loaded.size() + queue.size());
  }

  /** get(name) */
  @SuppressWarnings("unchecked")
  public <T> T get(String name) {
    Object asset = loaded.get(name);
    if (asset == null) throw new IllegalStateException("Asset not loaded: " + name);
    return (T) asset;
  }

  public <T> T get(String name, Class<T> type) {
    return type.cast(get(name));
  }

  /** dispose(): forgets everything loaded and queued. */
  public void dispose() {
    queue.clear();
    // Assets are only dropped here, not disposed as in libGDX.
    loaded.clear();
  }

  private static Object create(String name, Class<?> type) {
    com.badlogic.gdx.files.FileHandle file = Gdx.files.internal(name);
    if (type == com.badlogic.gdx.audio.Sound.class) return new RecordedSound();
    if (type == com.badlogic.gdx.utils.I18NBundle.class) return com.badlogic.gdx.utils.I18NBundle.createBundle(file, Locale.getDefault());
    if (type == Texture.class) return new Texture(file);
    try {
      return type.getConstructor(com.badlogic.gdx.files.FileHandle.class).newInstance(file);
    } catch (ReflectiveOperationException ex) {
      throw new RuntimeException("Cannot load " + name + " as " + type.getName(), ex);
    }
  }
}
