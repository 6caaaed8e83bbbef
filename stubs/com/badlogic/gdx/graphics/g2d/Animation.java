// Stand-in for libGDX's Animation: key frames, each shown frameDuration seconds, in its play mode.
// Animations are only built with NORMAL or LOOP, so those two are played; the game reads the other
// constants only to compare them.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class Animation<T> {
  public enum PlayMode {
    NORMAL,
    LOOP,
    LOOP_REVERSED,
    LOOP_PINGPONG,
    LOOP_RANDOM
  }

  public T[] keyFrames;
  public float frameDuration;
  public PlayMode playMode;

  @SuppressWarnings("unchecked")
  public Animation(float frameDuration, Array<? extends T> keyFrames, PlayMode playMode) {
    this.keyFrames = (T[]) keyFrames.toArray();
    this.frameDuration = frameDuration;
    this.playMode = playMode;
  }

  /** LOOP starts over, NORMAL stays on the last frame. */
  public T getKeyFrame(float stateTime) {
    int number = (int) (stateTime / frameDuration);
    // Other play modes act as NORMAL here, unlike libGDX.
    return keyFrames[playMode == PlayMode.LOOP ? number % keyFrames.length : Math.min(keyFrames.length - 1, number)];
  }
}
