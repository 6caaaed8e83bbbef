package com.galtara.bubbles;

/**
 * Cursor that BubbleLevel shows while the board is touched.
 */
public final class CursorMode {
    /**
     * These are compared as plain ints, so the three values must stay distinct.
     */
    public static final int NONE = 0;
    public static final int AIM = 1;
    public static final int AIM_RAISED = 2;
}
