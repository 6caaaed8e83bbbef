// Stand-in for libGDX's OrthographicCamera: nothing is projected on a GPU; the
// ScreenViewport that takes it maps screen pixels one to one.
package com.badlogic.gdx.graphics;

public class OrthographicCamera {
  public void update() {}
}
