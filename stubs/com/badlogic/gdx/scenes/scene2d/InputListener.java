// Stand-in for libGDX's InputListener (real name): g under the real method names.
package com.badlogic.gdx.scenes.scene2d;

public class InputListener extends g {
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    return false;
  }

  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}

  @Override
  public boolean a(InputEvent event, float x, float y, int pointer, int button) {
    return touchDown((InputEvent) event, x, y, pointer, button);
  }

  @Override
  public void b(InputEvent event, float x, float y, int pointer, int button) {
    touchUp((InputEvent) event, x, y, pointer, button);
  }
}
