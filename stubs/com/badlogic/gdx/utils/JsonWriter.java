// Stand-in for libGDX's JsonWriter: only its OutputType is used (json: every name and string
// quoted; minimal: plain names unquoted).
package com.badlogic.gdx.utils;

public class JsonWriter {
  /**
   * Lacks libGDX's javascript output type.
   */
  public enum OutputType { json, minimal }
}
