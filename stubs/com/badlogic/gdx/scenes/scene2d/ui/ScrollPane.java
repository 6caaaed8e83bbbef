// Stand-in for libGDX's ScrollPane: shows its widget scrolled by E, F (dragging
// scrolls it, kept within the widget; F counts from the widget's far end, as libGDX's amountY, so
// F = 0 shows the widget's last pane-height); the shown scroll G, H eases toward E, F. Y, Z and aa are kept
// as set (no scroll bars or overscroll in the stand-in).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;

public class ScrollPane extends com.badlogic.gdx.scenes.scene2d.Group {
  public float E, F, G, H, aa;
  public boolean Y, Z;
  private Actor widget;

  public ScrollPane() {
    addListener(new g() {
      float lastX, lastY;

      @Override
      public boolean a(InputEvent event, float x, float y, int pointer, int button) {
        lastX = x;
        lastY = y;
        return true;
      }

      @Override
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        E -= x - lastX;
        F += y - lastY;
        lastX = x;
        lastY = y;
        clamp();
      }
    });
  }

  private void clamp() {
    E = Math.max(0, Math.min(E, widget.getWidth() - getWidth()));
    F = Math.max(0, Math.min(F, widget.getHeight() - getHeight()));
  }

  /** Set the widget. */
  public void d(Actor actor) {
    if (widget != null) {
      removeActor(widget);
    }
    widget = actor;
    addActor(actor);
  }

  /** Scroll to y. */
  public void h(float y) {
    F = y;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    float ease = Math.min(1, 10 * delta);
    G += (E - G) * ease;
    H += (F - H) * ease;
    if (widget != null) {
      widget.setPosition(-G, H - (widget.getHeight() - getHeight()));
    }
  }
}
