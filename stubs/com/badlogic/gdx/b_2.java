// Stand-in for a libGDX lifecycle callback object (obfuscated name b_2): a LifecycleListener whose
// overridable steps are c() (dispose) and e() (run on resume); all do nothing by default.
package com.badlogic.gdx;

public class b_2 implements LifecycleListener {
  public void a() {}

  public void b() {
    e();
  }

  public void c() {}

  public void e() {}
}
