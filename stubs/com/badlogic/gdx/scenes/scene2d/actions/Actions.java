// Stand-in for libGDX's Actions: makes the actions the game asks for.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Actions {
  public static <T> T action(Class<T> type) {
    try {
      // This uses plain reflection with no pooling, whereas libGDX's Actions.action obtains the
      // instance from Pools and gives it that pool.
      return type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** removeActor. */
  public static RemoveActorAction removeActor() {
    return new RemoveActorAction();
  }

  /** delay. */
  public static DelayAction delay(float duration) {
    DelayAction delay = new DelayAction();
    delay.duration = duration;
    return delay;
  }

  /** scaleTo(x, y), at once. */
  public static ScaleToAction scaleTo(float x, float y) {
    ScaleToAction scale = new ScaleToAction();
    scale.endX = x;
    scale.endY = y;
    return scale;
  }

  /** forever. */
  public static RepeatAction forever(Action action) {
    RepeatAction repeat = new RepeatAction();
    repeat.repeatCount = -1;
    repeat.setAction(action);
    return repeat;
  }

  /** sequence. */
  public static SequenceAction sequence(Action first, Action second) {
    return new SequenceAction(first, second);
  }

  /** sequence. */
  public static SequenceAction sequence(Action... actions) {
    SequenceAction sequence = new SequenceAction();
    for (Action action : actions) {
      sequence.addAction(action);
    }
    return sequence;
  }

  /** rotateBy(degrees, duration). */
  public static Action rotateBy(float degrees, float duration) {
    // This is an anonymous TemporalAction, not the RotateByAction that libGDX returns, so it
    // cannot be cast to one.
    TemporalAction rotate = new TemporalAction() {
      float last;

      @Override
      protected void begin() {
        last = 0;
      }

      @Override
      protected void update(float percent) {
        getActor().rotation += degrees * (percent - last);
        last = percent;
      }
    };
    rotate.duration = duration;
    return rotate;
  }

  /** parallel. */
  public static ParallelAction parallel(Action first, Action second) {
    ParallelAction parallel = new ParallelAction();
    parallel.addAction(first);
    parallel.addAction(second);
    return parallel;
  }

  /** alpha(alpha, duration). */
  public static Action alpha(float alpha, float duration) {
    AlphaAction fade = new AlphaAction();
    fade.end = alpha;
    fade.duration = duration;
    return fade;
  }
}
