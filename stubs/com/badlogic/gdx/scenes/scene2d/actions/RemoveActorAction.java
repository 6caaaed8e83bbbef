// Stand-in for libGDX's RemoveActorAction: removes its actor from the parent.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RemoveActorAction extends Action {
  @Override
  public boolean act(float delta) {
    getActor().remove();
    return true;
  }
}
