// Stand-in for a libGDX lifecycle callback object (obfuscated name b_2): a LifecycleListener whose
// overridable steps are dispose() and e() (run on resume); all do nothing by default.
package com.badlogic.gdx;

public class b_2 implements LifecycleListener {
  public void pause() {}

  public void resume() {
    e();
  }

  public void dispose() {}

  public void e() {}
}
