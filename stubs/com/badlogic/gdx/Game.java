// Stand-in for libGDX's Game (named only by the game's ScreenManager): an ApplicationListener that
// shows one screen at a time and hands it render, resize and dispose.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
  protected Screen screen;

  /** setScreen: hides the old screen, shows the new one at the current screen size. */
  public void a(Screen screen) {
    if (this.screen != null) this.screen.hide();
    this.screen = screen;
    if (screen != null) {
      screen.show();
      screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }
  }

  @Override
  public void resize(int width, int height) {
    if (screen != null) screen.resize(width, height);
  }

  @Override
  public void render() {
    if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
  }

  @Override
  public void pause() {}

  @Override
  public void resume() {}

  @Override
  public void dispose() {
    if (screen != null) screen.hide();
  }
}
