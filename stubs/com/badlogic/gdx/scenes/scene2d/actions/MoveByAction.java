// Stand-in for libGDX's MoveByAction: moves the actor by amountX, amountY.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveByAction extends TemporalAction {
  public float amountX, amountY;
  private float last;

  @Override
  protected void begin() {
    last = 0;
  }

  @Override
  protected void update(float percent) {
    getActor().moveBy(amountX * (percent - last), amountY * (percent - last));
    last = percent;
  }
}
