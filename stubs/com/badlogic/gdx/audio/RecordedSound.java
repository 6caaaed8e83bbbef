// Stand-in helper for the backend's Sound (no libGDX counterpart by this name): plays nothing and
// remembers what was asked.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.List;

public class RecordedSound implements Sound {
  /** One entry per play: the id, then "pitch id value" for each pitch change. */
  public final List<String> log = new ArrayList<>();
  private long nextId;

  @Override
  public synchronized long play() {
    log.add("play " + nextId);
    return nextId++;
  }

  @Override
  public synchronized void setPitch(long id, float pitch) {
    log.add("pitch " + id + " " + pitch);
  }
}
