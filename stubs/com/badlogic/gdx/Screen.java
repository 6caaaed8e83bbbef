// Stand-in for libGDX's Screen: a() show, a(delta) render, a_(w,h) resize, b() hide, c() dispose.
package com.badlogic.gdx;

public interface Screen {
  void a();

  void a(float delta);

  void a_(int width, int height);

  void b();

  void c();
}
