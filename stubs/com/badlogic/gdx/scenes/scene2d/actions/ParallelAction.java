// Stand-in for libGDX's ParallelAction: runs its actions together until all are
// done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;
import java.util.List;

public class ParallelAction extends Action {
  final List<Action> actions = new ArrayList<>();
  private final List<Action> done = new ArrayList<>();

  public void addAction(Action action) {
    actions.add(action);
    action.setActor(getActor());
  }

  @Override
  public boolean act(float delta) {
    for (Action action : actions) {
      // Finished actions are skipped here; libGDX's keeps calling act on them until all finish.
      if (!done.contains(action) && action.act(delta)) {
        done.add(action);
      }
    }
    return done.size() == actions.size();
  }

  @Override
  public void reset() {
    done.clear();
    for (Action action : actions) {
      action.reset();
    }
  }

  @Override
  public void setActor(Actor actor) {
    super.setActor(actor);
    for (Action action : actions) {
      action.setActor(actor);
    }
  }
}
