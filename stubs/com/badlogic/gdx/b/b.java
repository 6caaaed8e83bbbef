// Stand-in for libGDX's Sound (obfuscated name b.b): a() play() returns the sound id, a(id, value)
// sets the pitch of that playing.
package com.badlogic.gdx.b;

public interface b {
  long a();

  void a(long id, float pitch);
}
