// Stand-in for libGDX's Group (obfuscated name e): the group the game's own classes extend.
package com.badlogic.gdx.scenes.scene2d;

public class e extends Group {}
