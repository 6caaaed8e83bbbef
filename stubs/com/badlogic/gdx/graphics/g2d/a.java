// Stand-in for libGDX's Animation (obfuscated name a): key frames a_4, each shown b seconds, in the
// play mode c. Animations are only built with NORMAL or LOOP (Animation's modes), so those two are
// played; the game reads the other constants only to compare them.
package com.badlogic.gdx.graphics.g2d;

public class a<T> {
  public enum a_2 {
    NORMAL,
    LOOP,
    LOOP_REVERSED,
    LOOP_PINGPONG,
    LOOP_RANDOM
  }

  public T[] a_4;
  public float b;
  public a_2 c;

  a(float frameDuration, T[] keyFrames, a_2 playMode) {
    a_4 = keyFrames;
    b = frameDuration;
    c = playMode;
  }

  /** getKeyFrame(stateTime): LOOP starts over, NORMAL stays on the last frame. */
  public T a(float stateTime) {
    int number = (int) (stateTime / b);
    return a_4[c == a_2.LOOP ? number % a_4.length : Math.min(a_4.length - 1, number)];
  }
}
