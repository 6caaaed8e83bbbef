// Stand-in for libGDX's Application (obfuscated name a_2): logging, the platform type, exit.
package com.badlogic.gdx;

public interface a_2 {
  /** The platform: a = Android (the backend), b = desktop. */
  enum a { a, b }

  void log(String tag, String message);

  void log(String tag, String message, Throwable t);

  void error(String tag, String message);

  /** The platform type; Object because the game compares it with both a_2.a and ApplicationType. */
  Object getType();

  void exit();
}
