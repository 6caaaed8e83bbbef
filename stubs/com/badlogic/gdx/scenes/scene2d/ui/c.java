// Stand-in for libGDX's Image (obfuscated name c): draws its drawable over its bounds, scaled about
// its origin, in its colour; t, u are the drawable's own width and height.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.scenes.scene2d.b.e;
import com.badlogic.gdx.scenes.scene2d.b.k;
import com.badlogic.gdx.scenes.scene2d.b_2;

public class c extends b_2 {
  public float t, u;
  private e drawable;

  public c(o region) {
    this(new k(region));
  }

  public c(f skin, String regionName) {
    this(skin.region(regionName));
  }

  public c(e drawable) {
    a(drawable);
    c(t, u);
  }

  public c(com.badlogic.gdx.graphics.m texture) {
    this(new o(texture));
  }

  public void a(e drawable) {
    this.drawable = drawable;
    t = drawable.getMinWidth();
    u = drawable.getMinHeight();
  }

  @Override
  public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
    batch.a(r_2.I, r_2.J, r_2.K, r_2.L * parentAlpha);
    drawable.draw(batch, i_3 + m_3 - m_3 * o, j + n - n * p, f() * o, g() * p);
  }
}
