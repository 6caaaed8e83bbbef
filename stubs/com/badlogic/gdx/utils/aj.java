// Stand-in for libGDX's Timer (obfuscated name aj): a task runs once, after its delay in seconds,
// on the main looper (the thread that renders).
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;

public class aj {
  /** Timer.Task */
  public abstract static class a implements Runnable {}

  private static final aj instance = new aj();

  /** scheduleTask(task, delaySeconds) */
  public a a(a task, float delaySeconds) {
    new Handler(Looper.getMainLooper()).postDelayed(task, (long) (delaySeconds * 1000));
    return task;
  }

  /** schedule(task, delaySeconds) on the shared timer */
  public static a b(a task, float delaySeconds) {
    return instance.a(task, delaySeconds);
  }
}
