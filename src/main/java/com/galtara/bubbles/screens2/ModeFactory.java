/*
 * Maps each GameMode to a new screen object through a switch; FLOATING_CAM gets FloatingCamMode,
 * while CLASSIC and any mode without its own case get a MainMenuScreen.
 */
package com.galtara.bubbles.screens2;

import com.galtara.bubbles.GameMode;

/**
 * Creates a BaseScreen for each GameMode
 * 
 */
public final class ModeFactory {

	
	public static BaseScreen createMode(GameMode mode){
		switch(mode){
		case PIGGY_FLOATING_CAM:
			return new WorldMapScreen(mode);
		case CLASSIC:
			return new MainMenuScreen();
		case PUZZLE: 
			return new PuzzleMode();
		case ARCADE:
			return new ClassicMode();
		case DELUXE:
			return new DeluxeMode();
		case FLOATING_CAM:
			return new FloatingCamMode();
		case POPPER:
			return new PopperMode();
		default: 
			return new MainMenuScreen();
		}
	}
	
}
