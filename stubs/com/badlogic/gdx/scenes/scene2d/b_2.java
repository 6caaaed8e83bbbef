// Stand-in for libGDX's Actor (obfuscated name b_2): the actor the game's own classes extend.
package com.badlogic.gdx.scenes.scene2d;

public class b_2 extends Actor {}
