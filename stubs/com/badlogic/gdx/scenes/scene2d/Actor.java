// Stand-in for libGDX's Actor (real name; the game calls its members by obfuscated names): position
// i_3, j, size k_3, l_3, origin m_3, n, scale o, p, rotation q, colour r_2, visibility g_3,
// touchability f_3, stage a_4, parent, listeners and actions. Coordinates are y-down, as the game's
// flipped regions and fonts are.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;
import java.util.List;

public class Actor {
  public Stage a_4;
  /** The parent, under the name the game reads. */
  public Group b_3;
  public String e_3;
  /** A Touchable constant: a enabled, b disabled, c children only. */
  public Object f_3 = Touchable.a;
  public boolean g_3 = true;
  public float i_3, j, k_3, l_3, m_3, n, o = 1, p = 1, q;
  public com.badlogic.gdx.graphics.Color r_2 = new com.badlogic.gdx.graphics.Color(1, 1, 1, 1);
  public Object s;
  Group parent;
  final List<EventListener> listeners = new ArrayList<>();
  final List<Action> actions = new ArrayList<>();

  /** Act: runs each action one step and drops those that are done. */
  public void act(float delta) {
    for (Action action : new ArrayList<>(actions)) {
      if (actions.contains(action) && action.a(delta)) {
        actions.remove(action);
      }
    }
  }

  public void setPosition(float x, float y) {
    i_3 = x;
    j = y;
  }

  public void setBounds(float x, float y, float width, float height) {
    i_3 = x;
    j = y;
    k_3 = width;
    l_3 = height;
  }

  /** Draw: a plain actor draws nothing. */
  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {}

  /** Stage to local coordinates, in place. */
  public Vector2 stageToLocalCoordinates(Vector2 point) {
    if (parent != null) {
      parent.stageToLocalCoordinates(point);
    }
    return point.set((point.x - i_3 - m_3) / o + m_3, (point.y - j - n) / p + n);
  }

  public void addAction(Action action) {
    action.setActor(this);
    actions.add(action);
  }

  public boolean addListener(EventListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
    return true;
  }

  /** Remove from the parent. */
  public boolean remove() {
    return parent != null && parent.removeActor(this);
  }

  public void setX(float x) {
    i_3 = x;
  }

  public void moveBy(float dx, float dy) {
    i_3 += dx;
    j += dy;
  }

  public void setColor(float r, float g, float bl, float alpha) {
    r_2.set(r, g, bl, alpha);
  }

  public void clearActions() {
    actions.clear();
  }

  public void setY(float y) {
    j = y;
  }

  public void setSize(float width, float height) {
    k_3 = width;
    l_3 = height;
  }

  public void setWidth(float width) {
    k_3 = width;
  }

  public void setOrigin(float originX, float originY) {
    m_3 = originX;
    n = originY;
  }

  public void setHeight(float height) {
    l_3 = height;
  }

  public void setScale(float scaleX, float scaleY) {
    o = scaleX;
    p = scaleY;
  }

  public float getWidth() {
    return k_3;
  }

  public void setScale(float scale) {
    o = scale;
    p = scale;
  }

  public float getHeight() {
    return l_3;
  }

  public void removeAction(Action action) {
    actions.remove(action);
  }

  /** The actor at local x, y: this one when it is visible, touchable and the point is inside. */
  public Actor hit(float x, float y) {
    return g_3 && touchable("a") && x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
  }

  boolean touchable(String constant) {
    return ((Enum<?>) f_3).name().equals(constant);
  }

  void setStage(Stage stage) {
    a_4 = stage;
  }
}
