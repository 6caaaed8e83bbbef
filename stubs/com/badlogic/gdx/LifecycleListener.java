// Stand-in for libGDX's LifecycleListener: a() pause, b() resume, c() dispose.
package com.badlogic.gdx;

public interface LifecycleListener {
  void a();

  void b();

  void c();
}
