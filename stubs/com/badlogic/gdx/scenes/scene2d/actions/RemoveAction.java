// Stand-in for libGDX's RemoveAction: an AddAction's target and action, but
// it removes the action from the target.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AddAction;

public class RemoveAction extends AddAction {
  @Override
  public boolean act(float delta) {
    target().removeAction(action);
    return true;
  }
}
