package com.galtara.bubbles.dialogs;

/**
 * The out-of-moves popup's results as BubbleLevel.wrapLevel receives them.
 */
public final class OutOfMovesDialog {

    /**
     * The codes are 1 and 2, so 0 matches neither result.
     */
    public static final class BubbleLevelWrapper {
        /** Moves were bought; the second argument is how many. */
        public static final int MOVES_UPDATED = 1;
        /** The player ended the game. */
        public static final int SHOTS_FINISHED = 2;
    }
}
