// Stand-in for libGDX's Game (named only by the game's ScreenManager): an ApplicationListener that
// shows one screen at a time and hands it render, resize and dispose.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
  protected Screen screen;

  /** setScreen: hides the old screen, shows the new one at the current screen size. */
  public void a(Screen screen) {
    if (this.screen != null) this.screen.b();
    this.screen = screen;
    if (screen != null) {
      screen.a();
      screen.a_(h.b.a(), h.b.b());
    }
  }

  @Override
  public void resize(int width, int height) {
    if (screen != null) screen.a_(width, height);
  }

  @Override
  public void b() {
    if (screen != null) screen.a(h.b.e());
  }

  @Override
  public void c() {}

  @Override
  public void d() {}

  @Override
  public void e() {
    if (screen != null) screen.b();
  }
}
