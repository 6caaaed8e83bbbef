// Stand-in for libGDX's ScrollPane: shows its widget scrolled by amountX, amountY (dragging
// scrolls it, kept within the widget; amountY counts from the widget's far end, as libGDX's does, so
// 0 shows the widget's last pane-height); the shown scroll visualAmountX, visualAmountY eases toward
// them. Y, Z and aa are kept as set (no scroll bars or overscroll in the stand-in).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ScrollPane extends com.badlogic.gdx.scenes.scene2d.Group {
  public float amountX, amountY, visualAmountX, visualAmountY, aa;
  public boolean Y, Z;
  private Actor widget;

  public ScrollPane() {
    addListener(new InputListener() {
      float lastX, lastY;

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        lastX = x;
        lastY = y;
        return true;
      }

      @Override
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        amountX -= x - lastX;
        amountY += y - lastY;
        lastX = x;
        lastY = y;
        clamp();
      }
    });
  }

  private void clamp() {
    amountX = Math.max(0, Math.min(amountX, widget.getWidth() - getWidth()));
    amountY = Math.max(0, Math.min(amountY, widget.getHeight() - getHeight()));
  }

  /** Set the widget. */
  public void setActor(Actor actor) {
    if (widget != null) {
      removeActor(widget);
    }
    widget = actor;
    addActor(actor);
  }

  /** Scroll to y. */
  public void setScrollY(float y) {
    // Not clamped here; libGDX's setScrollY keeps the value within the scroll range.
    amountY = y;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    float ease = Math.min(1, 10 * delta);
    visualAmountX += (amountX - visualAmountX) * ease;
    visualAmountY += (amountY - visualAmountY) * ease;
    if (widget != null) {
      widget.setPosition(-visualAmountX, visualAmountY - (widget.getHeight() - getHeight()));
    }
  }
}
