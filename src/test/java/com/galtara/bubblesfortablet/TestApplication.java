package com.galtara.bubblesfortablet;

import android.app.Application;

import com.galtara.bubbles.GameConfig;

import java.io.IOException;
import java.io.UncheckedIOException;

import standin.GameServers;

/**
 * The application in every Robolectric test and run (robolectric.properties): before anything
 * touches the game, it points GameConfig's server URLs at the stand-in game servers.
 */
public class TestApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    try {
      // All three URLs get the one GameServers address, so every request the game makes can be
      // read back from it.
      String url = GameServers.get().url();
      GameConfig.SERVER_URL = url;
      GameConfig.crossPromotionServer = url;
      GameConfig.analyticsUrl = url;
    } catch (IOException e) {
      // onCreate cannot throw a checked exception, so a failure to get the address stops startup
      // unchecked.
      throw new UncheckedIOException(e);
    }
  }
}
