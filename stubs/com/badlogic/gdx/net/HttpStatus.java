// Stand-in helper for libGDX's HttpStatus (never named by the game): field a is the status code.
package com.badlogic.gdx.net;

public class HttpStatus {
  public final int statusCode;

  public HttpStatus(int code) {
    this.statusCode = code;
  }

  @Override
  public String toString() {
    return String.valueOf(statusCode);
  }
}
