package com.galtara.bubbles.level;

/**
 * The alternative classic game: only its class is used, as the event source that tells its
 * games apart on the bus; the game itself is ClassicGame.
 */
public final class AltClassicGame {
}
