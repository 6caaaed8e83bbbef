// Stand-in for libGDX's Actions (real name): the same factory as scene2d.a.a.
package com.badlogic.gdx.scenes.scene2d.actions;

public class Actions extends com.badlogic.gdx.scenes.scene2d.a.a {}
