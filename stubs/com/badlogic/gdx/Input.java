// Stand-in helper for libGDX's Input (never named by the game; type of Gdx.input): the
// backend feeds touches (screen pixels, y down) and keys here; they go on to the input processor.
package com.badlogic.gdx;

public class Input {
  public InputProcessor processor;
  private boolean touched;
  private int x, y;

  public void setInputProcessor(InputProcessor processor) {
    this.processor = processor;
  }

  /** isTouched(pointer); one pointer */
  public boolean isTouched(int pointer) {
    return pointer == 0 && touched;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public void touchDown(int x, int y) {
    this.x = x;
    this.y = y;
    touched = true;
    // Every touch goes on as pointer 0, button 0, whereas libGDX passes each pointer.
    if (processor != null) processor.touchDown(x, y, 0, 0);
  }

  public void touchDragged(int x, int y) {
    this.x = x;
    this.y = y;
    if (processor != null) processor.touchDragged(x, y, 0);
  }

  public void touchUp(int x, int y) {
    this.x = x;
    this.y = y;
    touched = false;
    if (processor != null) processor.touchUp(x, y, 0, 0);
  }

  public boolean keyDown(int keycode) {
    return processor != null && processor.keyDown(keycode);
  }

  public boolean keyUp(int keycode) {
    return processor != null && processor.keyUp(keycode);
  }
}
