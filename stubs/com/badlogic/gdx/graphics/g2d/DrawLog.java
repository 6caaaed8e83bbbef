// Stand-in helper (no libGDX counterpart; nothing is rasterised): the batches record each draw of
// a frame here, one line each, and the backend closes the frame after render, so that the start
// can print what the last frame drew.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

public final class DrawLog {
  private static List<String> current = new ArrayList<>();
  private static List<String> last = new ArrayList<>();

  private DrawLog() {}

  public static synchronized void record(String line) {
    current.add(line);
  }

  /** Called by the backend after each frame's render. */
  public static synchronized void endFrame() {
    last = current;
    current = new ArrayList<>();
  }

  public static synchronized List<String> lastFrame() {
    return new ArrayList<>(last);
  }
}
