// Stand-in for libGDX's InputProcessor (never named by the game; the type Input.a(..) takes):
// the backend hands it touches in screen pixels (y down) and key codes. The Stage implements it.
package com.badlogic.gdx;

/**
 * Lacks keyTyped, mouseMoved and scrolled.
 */
public interface InputProcessor {
  boolean keyDown(int keycode);

  boolean keyUp(int keycode);

  boolean touchDown(int screenX, int screenY, int pointer, int button);

  boolean touchUp(int screenX, int screenY, int pointer, int button);

  boolean touchDragged(int screenX, int screenY, int pointer);
}
