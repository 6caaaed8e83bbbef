// Stand-in for libGDX's Touchable (real name; constants as in i): a enabled, b disabled, c children only.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
  a,
  b,
  c
}
