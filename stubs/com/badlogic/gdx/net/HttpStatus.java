// Stand-in helper for libGDX's HttpStatus (never named by the game): field a is the status code.
package com.badlogic.gdx.net;

public class HttpStatus {
  public final int a;

  public HttpStatus(int code) {
    this.a = code;
  }

  @Override
  public String toString() {
    return String.valueOf(a);
  }
}
