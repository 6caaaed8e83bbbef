// Stand-in for libGDX's Actor: position, size, origin, scale, rotation, colour, visibility,
// touchability, stage, parent, listeners and actions. Coordinates are y-down, as the game's
// flipped regions and fonts are.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;
import java.util.List;

public class Actor {
  public Stage stage;
  public Group parent;
  public String name;
  public Touchable touchable = Touchable.enabled;
  public boolean visible = true;
  public float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
  public com.badlogic.gdx.graphics.Color color = new com.badlogic.gdx.graphics.Color(1, 1, 1, 1);
  public Object userObject;
  final List<EventListener> listeners = new ArrayList<>();
  final List<Action> actions = new ArrayList<>();

  /** Act: runs each action one step and drops those that are done. */
  public void act(float delta) {
    for (Action action : new ArrayList<>(actions)) {
      if (actions.contains(action) && action.act(delta)) {
        actions.remove(action);
      }
    }
  }

  public void setPosition(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void setBounds(float x, float y, float width, float height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  /** Draw: a plain actor draws nothing. */
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {}

  /** Stage to local coordinates, in place. */
  public Vector2 stageToLocalCoordinates(Vector2 point) {
    if (parent != null) {
      parent.stageToLocalCoordinates(point);
    }
    // Rotation is not undone here, unlike in libGDX's coordinate conversion.
    return point.set((point.x - x - originX) / scaleX + originX, (point.y - y - originY) / scaleY + originY);
  }

  public void addAction(Action action) {
    action.setActor(this);
    actions.add(action);
  }

  public boolean addListener(EventListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
    // True even when the listener was already there; libGDX returns false then.
    return true;
  }

  /** Remove from the parent. */
  public boolean remove() {
    return parent != null && parent.removeActor(this);
  }

  public void setX(float x) {
    this.x = x;
  }

  public void moveBy(float dx, float dy) {
    x += dx;
    y += dy;
  }

  public void setColor(float r, float g, float bl, float alpha) {
    color.set(r, g, bl, alpha);
  }

  public void clearActions() {
    actions.clear();
  }

  public void setY(float y) {
    this.y = y;
  }

  public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setOrigin(float originX, float originY) {
    this.originX = originX;
    this.originY = originY;
  }

  public void setHeight(float height) {
    this.height = height;
  }

  public void setScale(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  public float getWidth() {
    return width;
  }

  public void setScale(float scale) {
    scaleX = scale;
    scaleY = scale;
  }

  public float getHeight() {
    return height;
  }

  public void removeAction(Action action) {
    actions.remove(action);
  }

  /** The actor at local x, y: this one when it is visible, touchable and the point is inside. */
  public Actor hit(float x, float y) {
    return visible && touchable == Touchable.enabled && x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
  }

  void setStage(Stage stage) {
    this.stage = stage;
  }
}
