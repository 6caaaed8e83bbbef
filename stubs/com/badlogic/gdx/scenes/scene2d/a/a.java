// Stand-in for libGDX's Actions (obfuscated name a): makes the actions the game asks for.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;

public class a {
  public static <T> T a(Class<T> type) {
    try {
      return type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** removeActor. */
  public static k a() {
    return new k();
  }

  /** delay. */
  public static d a(float duration) {
    d delay = new d();
    delay.d = duration;
    return delay;
  }

  /** scaleTo(x, y), at once. */
  public static n a(float x, float y) {
    n scale = new n();
    scale.endX = x;
    scale.endY = y;
    return scale;
  }

  /** forever. */
  public static l a(Action action) {
    l repeat = new l();
    repeat.d = -1;
    repeat.a(action);
    return repeat;
  }

  /** sequence. */
  public static o a(Action first, Action second) {
    return new o(first, second);
  }

  /** sequence. */
  public static o a(Action... actions) {
    o sequence = new o();
    for (Action action : actions) {
      sequence.a(action);
    }
    return sequence;
  }

  /** rotateBy(degrees, duration). */
  public static Action b(float degrees, float duration) {
    TemporalAction rotate = new TemporalAction() {
      float last;

      @Override
      protected void begin() {
        last = 0;
      }

      @Override
      protected void update(float percent) {
        c().q += degrees * (percent - last);
        last = percent;
      }
    };
    rotate.f = duration;
    return rotate;
  }

  /** parallel. */
  public static h b(Action first, Action second) {
    h parallel = new h();
    parallel.a(first);
    parallel.a(second);
    return parallel;
  }

  /** alpha(alpha, duration). */
  public static Action c(float alpha, float duration) {
    c fade = new c();
    fade.d = alpha;
    fade.f = duration;
    return fade;
  }
}
