// Stand-in for libGDX's Application: logging, the platform type, exit, preferences, postRunnable,
// lifecycle listeners.
package com.badlogic.gdx;

public interface Application {
  /** The platform: a = Android (the backend), b = desktop. */
  enum a { a, b }

  /** Only b (desktop) is named: the backend is never of this type. */
  enum ApplicationType { b }

  void log(String tag, String message);

  void log(String tag, String message, Throwable t);

  void error(String tag, String message);

  /** The platform type; Object because the game compares it with both a and ApplicationType. */
  Object getType();

  void exit();

  Preferences getPreferences(String name);

  void postRunnable(Runnable runnable);

  /** Adds a listener told of pause, resume and dispose. */
  void addLifecycleListener(LifecycleListener listener);

  void removeLifecycleListener(LifecycleListener listener);
}
