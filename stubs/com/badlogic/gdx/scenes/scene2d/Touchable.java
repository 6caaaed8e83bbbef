// Stand-in for libGDX's Touchable (real name; constants as in i): a enabled, c children only.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
  a,
  c
}
