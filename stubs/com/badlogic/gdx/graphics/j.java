// Stand-in for libGDX's OrthographicCamera (obfuscated name j): nothing is projected on a GPU; the
// ScreenViewport that takes it maps screen pixels one to one.
package com.badlogic.gdx.graphics;

public class j {
  public void b() {}
}
