// Stand-in for libGDX's Application (real name; same object as a_2): preferences, postRunnable, lifecycle listeners.
package com.badlogic.gdx;

public interface Application extends a_2 {
  /** Only b (desktop) is named: the backend is never of this type. */
  enum ApplicationType { b }

  Preferences getPreferences(String name);

  void postRunnable(Runnable runnable);

  /** Adds a listener told of pause, resume and dispose. */
  void addLifecycleListener(LifecycleListener listener);

  void removeLifecycleListener(LifecycleListener listener);
}
