// Stand-in for libGDX's Action (real name): a(delta) is one step, true when done; by default it is
// act(delta). getActor() is the actor it runs on, G_() restarts it.
package com.badlogic.gdx.scenes.scene2d;

public class Action {
  private Actor actor;

  public boolean act(float delta) {
    return true;
  }

  public boolean a(float delta) {
    return act(delta);
  }

  public void G_() {}

  public Actor getActor() {
    return actor;
  }

  public void setActor(Actor actor) {
    this.actor = actor;
  }
}
