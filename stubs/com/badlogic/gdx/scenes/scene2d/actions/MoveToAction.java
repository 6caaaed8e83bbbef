// Stand-in for libGDX's MoveToAction: moves the actor to endX, endY.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveToAction extends TemporalAction {
  public float endX, endY;
  private float startX, startY;

  @Override
  protected void begin() {
    startX = getActor().x;
    startY = getActor().y;
  }

  @Override
  protected void update(float percent) {
    getActor().setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
  }
}
