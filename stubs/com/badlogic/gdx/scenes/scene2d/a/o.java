// Stand-in for libGDX's SequenceAction (obfuscated name o): runs its actions one after another.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;

public class o extends h {
  private int index;

  public o() {}

  public o(Action first, Action second) {
    a(first);
    a(second);
  }

  @Override
  public boolean a(float delta) {
    if (index < actions.size() && actions.get(index).a(delta)) {
      index++;
    }
    return index >= actions.size();
  }

  @Override
  public void G_() {
    super.G_();
    index = 0;
  }
}
