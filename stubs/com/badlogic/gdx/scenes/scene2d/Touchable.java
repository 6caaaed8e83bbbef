// Stand-in for libGDX's Touchable: a enabled, b disabled, c children only.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
  a,
  b,
  c
}
