// Stand-in for libGDX's Stage: a root group seen through its viewport, drawn with its batch. As
// the input processor it unprojects screen pixels through the viewport, hit-tests from the top child
// down and fires the event at the actor hit and then up through its parents (the root when nothing
// is hit); the listeners that take a touch down get that pointer's drags and touch up.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

public class Stage implements InputProcessor {
  public final Viewport viewport;
  public final com.badlogic.gdx.graphics.g2d.Batch batch = new SpriteBatch();
  private final Group root = new Group();
  private final List<Focus> focus = new ArrayList<>();

  private record Focus(EventListener listener, Actor actor, int pointer) {}

  public Stage(Viewport viewport) {
    this.viewport = viewport;
    root.setStage(this);
    if (com.badlogic.gdx.Gdx.graphics != null) {
      this.viewport.update(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
    }
  }

  public void draw() {
    batch.begin();
    root.draw(batch, 1);
    batch.end();
  }

  public void act(float delta) {
    root.act(delta);
  }

  public void addActor(Actor actor) {
    root.addActor(actor);
  }

  public boolean addListener(EventListener listener) {
    return root.addListener(listener);
  }

  /** Dispose: nothing to free. */
  public void dispose() {}

  private InputEvent event(InputEvent.Type type, int screenX, int screenY, int pointer, int button) {
    Vector2 point = viewport.unproject(new Vector2(screenX, screenY));
    InputEvent event = new InputEvent();
    event.type = type;
    event.stageX = point.x;
    event.stageY = point.y;
    event.pointer = pointer;
    event.button = button;
    return event;
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    InputEvent event = event(InputEvent.Type.touchDown, screenX, screenY, pointer, button);
    Actor target = root.hit(event.stageX, event.stageY);
    for (Actor actor = target != null ? target : root; actor != null; actor = actor.parent) {
      for (EventListener listener : new ArrayList<>(actor.listeners)) {
        event.listenerActor = actor;
        if (listener.handle(event)) {
          focus.add(new Focus(listener, actor, pointer));
        }
      }
    }
    // True whenever an actor is hit; libGDX's Stage returns whether a listener handled the event.
    return target != null;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    return toFocus(event(InputEvent.Type.touchUp, screenX, screenY, pointer, button), true);
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return toFocus(event(InputEvent.Type.touchDragged, screenX, screenY, pointer, 0), false);
  }

  private boolean toFocus(InputEvent event, boolean release) {
    List<Focus> taken = new ArrayList<>();
    for (Focus held : focus) {
      if (held.pointer() == event.pointer) {
        taken.add(held);
      }
    }
    if (release) {
      focus.removeAll(taken);
    }
    for (Focus held : taken) {
      event.listenerActor = held.actor();
      held.listener().handle(event);
    }
    return !taken.isEmpty();
  }

  @Override
  public boolean keyDown(int keycode) {
    InputEvent event = new InputEvent();
    event.type = InputEvent.Type.keyDown;
    event.keyCode = keycode;
    event.listenerActor = root;
    boolean handled = false;
    // Only the root's listeners get keys, as there is no keyboard focus; libGDX's Stage sends them
    // to the focused actor.
    for (EventListener listener : new ArrayList<>(root.listeners)) {
      handled |= listener.handle(event);
    }
    return handled;
  }

  @Override
  public boolean keyUp(int keycode) {
    return false;
  }
}
