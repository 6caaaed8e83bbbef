// Stand-in for libGDX's InputEvent (real name): the events the stage fires are of this class, so the
// real-named InputListener gets them too.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends f {}
