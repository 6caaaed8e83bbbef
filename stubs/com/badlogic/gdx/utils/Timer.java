// Stand-in for libGDX's Timer: a task runs once, after its delay in seconds,
// on the main looper (the thread that renders).
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;

public class Timer {
  /** Timer.Task */
  public abstract static class Task implements Runnable {}

  private static final Timer instance = new Timer();

  public Timer.Task scheduleTask(Timer.Task task, float delaySeconds) {
    // Repeat scheduling runs twice; libGDX throws.
    new Handler(Looper.getMainLooper()).postDelayed(task, (long) (delaySeconds * 1000));
    return task;
  }

  /** schedule(task, delaySeconds) on the shared timer */
  public static Timer.Task schedule(Timer.Task task, float delaySeconds) {
    return instance.scheduleTask(task, delaySeconds);
  }
}
