// Stand-in for libGDX's AlphaAction (obfuscated name c): fades the actor's alpha to d.
package com.badlogic.gdx.scenes.scene2d.a;

public class c extends TemporalAction {
  public float d;
  private float start;

  @Override
  protected void begin() {
    start = c().r_2.L;
  }

  @Override
  protected void update(float percent) {
    c().r_2.L = start + (d - start) * percent;
  }
}
