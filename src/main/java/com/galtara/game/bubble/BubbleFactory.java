/*
 * Picks the Bubble subclass for a BubbleType and builds it with that type. The six plain colours
 * share ColorBubble, the six plus colours share PlusBubble, and the six ducks share IdleBubble
 * with VENT. MINE, MOLD, FOAM, MAGIC, SPONGE, RAINBOW and RAINBOW_BOOST each get their own class.
 */
package com.galtara.game.bubble;

import com.galtara.game.bubble.Bubble.BubbleType;

/**
 * Makes the bubble class for each type.
 */
public final class BubbleFactory {

    public static Bubble create(BubbleType type) {
        Bubble bubble;
        // Switching on a null type throws NullPointerException.
        switch (type) {
            case RED:
            case GREEN:
            case BLUE:
            case MAGENTA:
            case CYAN:
            case YELLOW:
                bubble = new ColorBubble(type);
                break;
            case RED_PLUS:
            case GREEN_PLUS:
            case BLUE_PLUS:
            case CYAN_PLUS:
            case MAGENTA_PLUS:
            case YELLOW_PLUS:
                bubble = new PlusBubble(type);
                break;
            case MINE:
                bubble = new MineBubble(type);
                break;
            case MOLD:
                bubble = new SparkBubble(type);
                break;
            case FOAM:
                bubble = new FoamBubble(type);
                break;
            case MAGIC:
                bubble = new BuzzingBubble(type);
                break;
            case SPONGE:
                bubble = new GrowingBubble(type);
                break;
            case RAINBOW:
                bubble = new SpawnBubble(type);
                break;
            case RAINBOW_BOOST:
                bubble = new FastBubble(type);
                break;
            case RED_DUCK:
            case GREEN_DUCK:
            case BLUE_DUCK:
            case MAGENTA_DUCK:
            case CYAN_DUCK:
            case YELLOW_DUCK:
            case VENT:
                bubble = new IdleBubble(type);
                break;
            // Any other type falls back to the plain Bubble class.
            default:
                bubble = new Bubble(type);
                break;
        }
        return bubble;
    }
}
