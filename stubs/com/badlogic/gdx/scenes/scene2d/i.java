// Stand-in for libGDX's Touchable (obfuscated name i): a enabled, b disabled, c children only.
package com.badlogic.gdx.scenes.scene2d;

public enum i {
  a,
  b,
  c
}
