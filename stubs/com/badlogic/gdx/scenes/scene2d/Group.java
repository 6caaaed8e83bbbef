// Stand-in for libGDX's Group: children in z-order (last on top),
// acted and drawn after the group itself, inside its position, origin and scale.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
  protected final List<Actor> children = new ArrayList<>();

  /** Add a child on top (taking it from its former parent). */
  public void addActor(Actor actor) {
    // Adding a current child again moves it on top; libGDX's Group leaves it in place.
    if (actor.parent != null) {
      actor.parent.removeActor(actor);
    }
    children.add(actor);
    actor.parent = this;
    actor.setStage(stage);
  }

  public boolean removeActor(Actor actor) {
    if (!children.remove(actor)) {
      return false;
    }
    detach(actor);
    return true;
  }

  private static void detach(Actor actor) {
    actor.parent = null;
    actor.setStage(null);
  }

  /** Clear the children. */
  public void clearChildren() {
    for (Actor child : children) {
      detach(child);
    }
    children.clear();
  }

  public boolean hasParent() {
    return parent != null;
  }

  /** Clear children, actions and listeners. */
  public void clear() {
    clearChildren();
    clearActions();
    listeners.clear();
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    for (Actor child : new ArrayList<>(children)) {
      child.act(delta);
    }
  }

  @Override
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    // Rotation is not applied, unlike in libGDX's Group.
    batch.pushTransform(x, y, originX, originY, scaleX, scaleY);
    for (Actor child : new ArrayList<>(children)) {
      if (child.visible) {
        child.draw(batch, parentAlpha * color.a);
      }
    }
    batch.popTransform();
  }

  /** The top visible, touchable child under the point, else this group itself if touchable. */
  @Override
  public Actor hit(float x, float y) {
    if (!visible || touchable == Touchable.disabled) {
      return null;
    }
    for (int k = children.size() - 1; k >= 0; k--) {
      Actor c = children.get(k);
      Actor hit = c.hit((x - c.x - c.originX) / c.scaleX + c.originX, (y - c.y - c.originY) / c.scaleY + c.originY);
      if (hit != null) {
        return hit;
      }
    }
    return touchable == Touchable.childrenOnly ? null : super.hit(x, y);
  }

  @Override
  void setStage(Stage stage) {
    super.setStage(stage);
    for (Actor child : children) {
      child.setStage(stage);
    }
  }
}
