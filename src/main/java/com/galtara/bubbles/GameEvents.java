/*
 * Keeps the coin balance in one lazily created instance. The balance is loaded from preferences
 * when the instance is built, with GameConfig.DEFAULT_COINS as the fallback. Each change is saved
 * and flushed before listeners are told.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

/** Holds the user's coin balance and notifies listeners when it changes. */
public final class GameEvents {
    private static GameEvents instance;

    /**
     * Field initialisers run in order before the constructor body, so prefs is already set when
     * coins reads from it.
     */
    private com.badlogic.gdx.Preferences prefs = GamePrefs.getPrefs();
    public int coins = prefs.getInteger("USER_COINS", GameConfig.DEFAULT_COINS);

    private Array<CoinListener> listeners;

    private GameEvents() {
        listeners = new Array<>();
    }

    public static GameEvents getInstance() {
        if (instance == null) {
            instance = new GameEvents();
        }

        return instance;
    }

    public void setCoins(int coins) {
        this.coins = coins;
        prefs.putInteger("USER_COINS", this.coins);
        prefs.flush();

        // Listeners are called in the order they were registered, each with the new value.
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).onCoinsChanged(coins);
        }
    }

    public interface CoinListener {
        public void onCoinsChanged(int newCoins);
    }

    public void addListener(CoinListener listener) {
        // Removing by identity first keeps each listener registered only once; adding an existing
        // one again moves it to the end.
        listeners.removeValue(listener, true);
        listeners.add(listener);
    }
}
