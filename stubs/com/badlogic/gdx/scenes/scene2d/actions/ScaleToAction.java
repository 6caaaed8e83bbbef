// Stand-in for libGDX's ScaleToAction: scales the actor to c(scale).
package com.badlogic.gdx.scenes.scene2d.actions;

public class ScaleToAction extends TemporalAction {
  /**
   * End scale defaults to 1 here, 0 in libGDX.
   */
  float endX = 1, endY = 1;
  private float startX, startY;

  public void setScale(float scale) {
    endX = endY = scale;
  }

  @Override
  protected void begin() {
    startX = getActor().scaleX;
    startY = getActor().scaleY;
  }

  @Override
  protected void update(float percent) {
    getActor().setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
  }
}
