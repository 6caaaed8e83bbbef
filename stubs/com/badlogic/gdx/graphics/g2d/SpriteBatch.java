// Stand-in for libGDX's SpriteBatch (real name): the same batch as g2d.m, under the real names.
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch extends m {
  public void draw(com.badlogic.gdx.graphics.m texture, float x, float y, float width, float height) {
    log(texture.toString(), x, y, width, height);
  }

  public void setColor(float r, float g, float bl, float alpha) {
    a(r, g, bl, alpha);
  }
}
