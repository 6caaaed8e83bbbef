// Stand-in for libGDX's Android backend AndroidApplication: an Activity that runs an
// ApplicationListener on the main looper. initialize() sets the Gdx/h holders, calls create() and
// resize(), then renders a frame every ~16 ms (delta from SystemClock.uptimeMillis); pause, resume
// and destroy reach the listener and the lifecycle listeners; the content view's touches (screen
// pixels) and the keys (back = 4) go to the input processor. Nothing is drawn: each frame ends
// with DrawLog.endFrame().
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.GL;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.DrawLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidApplication extends Activity implements Application {
  public static final long FRAME_MS = 16;

  protected ApplicationListener listener;
  public final Graphics graphics = new Graphics();
  public final Input input = new Input();
  public final GL gl = new GL();
  private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
  private final Map<String, Preferences> preferences = new HashMap<>();
  /** The content view; its touches go to the input processor. */
  public View view;
  private Handler handler;
  private long lastFrame;
  private boolean running, paused;

  /**
   * Frames run on the main looper, one posted FRAME_MS after the last ends, unlike libGDX, which
   * renders on the GL surface view's own thread.
   */
  private final Runnable frame = new Runnable() {
    @Override
    public void run() {
      if (!running) return;
      long now = SystemClock.uptimeMillis();
      graphics.deltaTime = (now - lastFrame) / 1000f;
      lastFrame = now;
      listener.render();
      DrawLog.endFrame();
      handler.postDelayed(this, FRAME_MS);
    }
  };

  public void initialize(ApplicationListener listener) {
    this.listener = listener;
    handler = new Handler(Looper.getMainLooper());
    view = new View(this) {
      @Override
      public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX(), y = (int) event.getRawY();
        switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN: input.touchDown(x, y); break;
          case MotionEvent.ACTION_MOVE: input.touchDragged(x, y); break;
          case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: input.touchUp(x, y); break;
          default: return false;
        }
        return true;
      }
    };
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    setContentView(view);
    view.requestFocus();

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    graphics.width = metrics.widthPixels;
    graphics.height = metrics.heightPixels;
    Files files = new Files(getAssets(), getFilesDir());
    AndroidNet net = new AndroidNet(this);
    Gdx.app = this;
    Gdx.files = files;
    Gdx.input = input;
    Gdx.net = net;
    Gdx.graphics = graphics;
    Gdx.gl = gl;

    // create and resize run here, synchronously inside initialize; libGDX calls them later on its
    // render thread once the surface exists.
    listener.create();
    listener.resize(graphics.width, graphics.height);
    lastFrame = SystemClock.uptimeMillis();
    running = true;
    handler.postDelayed(frame, FRAME_MS);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return input.keyDown(keyCode) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return input.keyUp(keyCode) || super.onKeyUp(keyCode, event);
  }

  /**
   * The back key never finishes the activity here, unlike Activity's default behaviour.
   */
  @Override
  public void onBackPressed() {
    // The back key goes to the input processor (onKeyDown); the activity itself stays.
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (listener == null || !running) return;
    running = false;
    paused = true;
    handler.removeCallbacks(frame);
    for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) l.pause();
    listener.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (listener == null || !paused) return;
    paused = false;
    for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) l.resume();
    listener.resume();
    running = true;
    lastFrame = SystemClock.uptimeMillis();
    handler.postDelayed(frame, FRAME_MS);
  }

  @Override
  protected void onDestroy() {
    if (listener != null) {
      running = false;
      handler.removeCallbacks(frame);
      for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) l.dispose();
      listener.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void log(String tag, String message) {
    Log.i(tag, message);
  }

  @Override
  public void log(String tag, String message, Throwable t) {
    Log.i(tag, message, t);
  }

  @Override
  public void error(String tag, String message) {
    Log.e(tag, message);
  }

  @Override
  public Object getType() {
    return Application.a.a;
  }

  @Override
  public void exit() {
    finish();
  }

  @Override
  public Preferences getPreferences(String name) {
    // One instance is kept per name, so its pending editor is shared between calls; libGDX makes a
    // new AndroidPreferences on each call.
    Preferences p = preferences.get(name);
    if (p == null) {
      p = new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
      preferences.put(name, p);
    }
    return p;
  }

  @Override
  public void postRunnable(Runnable runnable) {
    handler.post(runnable);
  }

  @Override
  public void addLifecycleListener(LifecycleListener listener) {
    lifecycleListeners.add(listener);
  }

  @Override
  public void removeLifecycleListener(LifecycleListener listener) {
    lifecycleListeners.remove(listener);
  }
}
