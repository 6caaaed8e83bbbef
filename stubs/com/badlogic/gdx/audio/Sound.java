// Stand-in for libGDX's Sound: play() returns the sound id, a(id, value)
// sets the pitch of that playing.
package com.badlogic.gdx.audio;

public interface Sound {
  long play();

  void a(long id, float pitch);
}
