// Stand-in for libGDX's Rectangle (real name).
package com.badlogic.gdx.math;

public class Rectangle {
  public float x, y, width, height;
}
