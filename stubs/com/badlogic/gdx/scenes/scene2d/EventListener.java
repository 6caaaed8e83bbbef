// Stand-in for libGDX's EventListener (never named by the game; what Actor.a(..) and Stage.a(..)
// take): handles an event fired at its actor, true when it took it (a touch down it wants the rest of).
package com.badlogic.gdx.scenes.scene2d;

public interface EventListener {
  boolean handle(InputEvent event);
}
