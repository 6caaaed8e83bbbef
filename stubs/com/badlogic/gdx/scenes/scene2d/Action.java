// Stand-in for libGDX's Action: act(delta) is one step, true when done; getActor() is the actor it
// runs on, reset() restarts it.
package com.badlogic.gdx.scenes.scene2d;

public class Action {
  private Actor actor;

  /**
   * Done at once; libGDX's Action is abstract.
   */
  public boolean act(float delta) {
    return true;
  }

  public void reset() {}

  public Actor getActor() {
    return actor;
  }

  public void setActor(Actor actor) {
    this.actor = actor;
  }
}
