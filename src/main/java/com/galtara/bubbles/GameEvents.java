package com.galtara.bubbles;

import com.badlogic.gdx.utils.a_2;

/** Holds the user's coin balance and notifies listeners when it changes. */
public final class GameEvents {
    private static GameEvents instance;

    private com.badlogic.gdx.Preferences prefs = GamePrefs.getPrefs();
    /**
     * Loaded from preferences once, when the singleton is created.
     */
    public int coins = prefs.getInteger("USER_COINS", GameConfig.DEFAULT_COINS);

    private a_2<CoinListener> listeners;

    private GameEvents() {
        listeners = new a_2<>();
    }

    public static GameEvents getInstance() {
        if (instance == null) {
            instance = new GameEvents();
        }

        return instance;
    }

    public void setCoins(int coins) {
        // The new value is persisted and flushed before listeners hear of it.
        this.coins = coins;
        prefs.putInteger("USER_COINS", this.coins);
        prefs.flush();

        for (int i = 0; i < listeners.b; i++) {
            listeners.a(i).onCoinsChanged(coins);
        }
    }

    public interface CoinListener {
        public void onCoinsChanged(int newCoins);
    }

    public void addListener(CoinListener listener) {
        // Any existing copy of this listener (compared by identity) is removed first, so it is
        // never notified twice.
        listeners.c(listener, true);
        listeners.a(listener);
    }
}
