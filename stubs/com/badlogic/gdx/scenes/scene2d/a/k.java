// Stand-in for libGDX's RemoveActorAction (obfuscated name k): removes its actor from the parent.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;

public class k extends Action {
  @Override
  public boolean a(float delta) {
    c().b();
    return true;
  }
}
