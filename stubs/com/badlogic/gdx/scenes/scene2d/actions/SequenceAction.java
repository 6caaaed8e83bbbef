// Stand-in for libGDX's SequenceAction: runs its actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class SequenceAction extends ParallelAction {
  private int index;

  public SequenceAction() {}

  public SequenceAction(Action first, Action second) {
    addAction(first);
    addAction(second);
  }

  @Override
  public boolean act(float delta) {
    if (index < actions.size() && actions.get(index).act(delta)) {
      index++;
    }
    return index >= actions.size();
  }

  @Override
  public void reset() {
    super.reset();
    index = 0;
  }
}
