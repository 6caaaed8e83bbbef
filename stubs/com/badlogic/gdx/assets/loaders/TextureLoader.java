// Stand-in for libGDX's TextureLoader: only its parameter type is used.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;

public class TextureLoader {
  /** TextureParameter: f min filter, g mag filter. */
  public static class TextureParameter {
    public Texture.a f;
    public Texture.a g;
  }
}
