// Stand-in for libGDX's TextureLoader: only its parameter type is used.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;

public class TextureLoader {
  /** TextureParameter: f min filter, g mag filter. */
  public static class TextureParameter {
    public com.badlogic.gdx.graphics.Texture.TextureFilter f;
    public com.badlogic.gdx.graphics.Texture.TextureFilter g;
  }
}
