// Stand-in for libGDX's MoveToAction: moves the actor to d, e.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveToAction extends TemporalAction {
  public float d, e;
  private float startX, startY;

  @Override
  protected void begin() {
    startX = getActor().i_3;
    startY = getActor().j;
  }

  @Override
  protected void update(float percent) {
    getActor().setPosition(startX + (d - startX) * percent, startY + (e - startY) * percent);
  }
}
