/*
 * Lists the game modes. Each has a label built from GameConfig.tabletPrefix and a limit taken from
 * GameConfig or set to -1, filled in once when the enum first loads.
 */
package com.galtara.bubbles;

public enum GameMode {
    PUZZLE(GameConfig.tabletPrefix + "Puzzle", GameConfig.puzzleTargetScore),
    DELUXE(GameConfig.tabletPrefix + "Deluxe", -1),
    CLASSIC(GameConfig.tabletPrefix + "Classic", -1),
    POPPER(GameConfig.tabletPrefix + "Popper", -1),
    FLOATING_CAM(GameConfig.tabletPrefix + "FloatingCam", -1),
    PIGGY_FLOATING_CAM(GameConfig.tabletPrefix + "PiggyFloatingCam", GameConfig.piggyTarget),
    ARCADE(GameConfig.tabletPrefix + "Arcade", -1);

    public int index;
    public String label;
    public int limit;

    private GameMode(String label, int limit) {
        this.label = label;
        // index starts at -1 for every mode, and nothing in this enum changes it.
        this.index = -1;
        this.limit = limit;
    }
}
