// Stand-in for libGDX's AssetManager (obfuscated name a.e): b/a(name, type[, param]) queue, a()
// update loads the next queued file and reports whether all are loaded, a(name[, type]) get,
// c() dispose. Assets are made through the type's public constructor taking one c.a; graphics.m is
// made a Texture with the parameter's filters, Sound a RecordedSound, I18NBundle for the default locale.
package com.badlogic.gdx.a;

import com.badlogic.gdx.a.a.p;
import com.badlogic.gdx.b.RecordedSound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.h;
import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class e {
  private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
  private final Map<String, Object> loaded = new HashMap<>();
  private int queuedTotal;

  /** load(name, type) */
  public <T> void b(String name, Class<T> type) {
    if (loaded.containsKey(name)) return;
    for (Object[] q : queue) if (q[0].equals(name)) return;
    queue.add(new Object[] {name, type, null});
    queuedTotal++;
  }

  /** load(name, type, parameter) */
  public <T> void a(String name, Class<T> type, Object parameter) {
    b(name, type);
    for (Object[] q : queue) if (q[0].equals(name)) q[2] = parameter;
  }

  /** update(): loads one queued asset; true once everything queued is loaded. */
  public boolean a() {
    Object[] next = queue.poll();
    if (next != null) loaded.put((String) next[0], create((String) next[0], (Class<?>) next[1], next[2]));
    return queue.isEmpty();
  }

  /** Loaded share of what was queued, 0..1. */
  public float getProgress() {
    return queuedTotal == 0 ? 1 : (queuedTotal - queue.size()) / (float) queuedTotal;
  }

  /** get(name) */
  @SuppressWarnings("unchecked")
  public <T> T a(String name) {
    Object asset = loaded.get(name);
    if (asset == null) throw new IllegalStateException("Asset not loaded: " + name);
    return (T) asset;
  }

  /** get(name, type) */
  public <T> T a(String name, Class<T> type) {
    return type.cast(a(name));
  }

  /** dispose(): forgets everything loaded and queued. */
  public void c() {
    queue.clear();
    loaded.clear();
    queuedTotal = 0;
  }

  private static Object create(String name, Class<?> type, Object parameter) {
    com.badlogic.gdx.c.a file = h.e.b(name);
    if (type == com.badlogic.gdx.b.b.class) return new RecordedSound(file);
    if (type == com.badlogic.gdx.utils.i.class) return com.badlogic.gdx.utils.i.a(file, Locale.getDefault());
    if (type == m.class) {
      Texture texture = new Texture(file);
      if (parameter instanceof p.b) texture.b(((p.b) parameter).f, ((p.b) parameter).g);
      return texture;
    }
    try {
      Constructor<?> c = type.getConstructor(com.badlogic.gdx.c.a.class);
      return c.newInstance(file);
    } catch (ReflectiveOperationException ex) {
      throw new RuntimeException("Cannot load " + name + " as " + type.getName(), ex);
    }
  }
}
