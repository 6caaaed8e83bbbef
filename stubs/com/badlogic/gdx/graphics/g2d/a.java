// Stand-in for libGDX's Animation (obfuscated name a): key frames a_4, each shown b seconds, picked
// by the play mode c.
package com.badlogic.gdx.graphics.g2d;

import java.util.Random;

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
  private final Random random = new Random();
  private int lastNumber = -1, lastIndex;

  a(float frameDuration, T[] keyFrames, a_2 playMode) {
    a_4 = keyFrames;
    b = frameDuration;
    c = playMode;
  }

  public T a(float stateTime) {
    int count = a_4.length;
    int number = (int) (stateTime / b);
    int index;
    switch (c) {
      case LOOP -> index = number % count;
      case LOOP_REVERSED -> index = count - 1 - number % count;
      case LOOP_PINGPONG -> {
        index = count == 1 ? 0 : number % (2 * count - 2);
        if (index >= count) {
          index = 2 * count - 2 - index;
        }
      }
      case LOOP_RANDOM -> {
        // A random frame, kept until the next one is due.
        if (number != lastNumber) {
          lastIndex = random.nextInt(count);
          lastNumber = number;
        }
        index = lastIndex;
      }
      default -> index = Math.min(count - 1, number);
    }
    return a_4[index];
  }
}
