// Stand-in for libGDX's Animation (real name): built with its own PlayMode, kept as the g2d.a.a_2
// constant of the same name.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class Animation<T> extends a<T> {
  public enum PlayMode {
    NORMAL,
    LOOP
  }

  @SuppressWarnings("unchecked")
  public Animation(float frameDuration, Array<? extends T> keyFrames, PlayMode playMode) {
    super(frameDuration, (T[]) keyFrames.toArray(), a_2.valueOf(playMode.name()));
  }

  public T getKeyFrame(float stateTime) {
    return a(stateTime);
  }
}
