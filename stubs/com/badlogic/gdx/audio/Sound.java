// Stand-in for libGDX's Sound: play() returns the sound id, setPitch(id, value)
// sets the pitch of that playing.
package com.badlogic.gdx.audio;

/**
 * Lacks stop, volume and dispose.
 */
public interface Sound {
  long play();

  void setPitch(long id, float pitch);
}
