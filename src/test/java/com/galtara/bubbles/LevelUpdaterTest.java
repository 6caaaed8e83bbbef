package com.galtara.bubbles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.galtara.bubbles.services.PreferenceStore;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.Backend;
import standin.GameServers;

@RunWith(RobolectricTestRunner.class)
public class LevelUpdaterTest {

  /** Points the remote config at path, checks for an update and waits for path's count-th request. */
  private static void check(String path, int count) throws Exception {
    PreferenceStore.getValues().put(GameConfig.wadUrlKey, GameServers.get().url() + path);
    LevelUpdater.checkLevelUpdate();
    Backend.await(path, count);
  }

  private static LevelSet awaitNewLevels(LevelSet previous) throws Exception {
    for (int i = 0; i < 1000 && Assets.levelsWad == previous; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
    assertNotSame(previous, Assets.levelsWad);
    return Assets.levelsWad;
  }

  @Test
  public void downloadsANewLevelSetOncePerUrlAndRebuildsTheLevels() throws Exception {
    Backend.start();
    byte[] set;
    try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("levels.wad")) {
      set = in.readAllBytes();
    }
    String first = "/levels/" + System.nanoTime() + ".wad";
    String second = first.replace(".wad", "-2.wad");
    String missing = first.replace(".wad", "-missing.wad");
    GameServers.get().put(first, set);
    GameServers.get().put(second, set);

    LevelSet before = Assets.levelsWad;
    check(first, 1);
    LevelSet downloaded = awaitNewLevels(before);
    assertArrayEquals(set, Gdx.files.c(Assets.LEVELS_LOCAL_WAD).readBytes());

    // the same URL again: no download; a new one: downloaded
    LevelUpdater.checkLevelUpdate();
    check(second, 1);
    awaitNewLevels(downloaded);
    assertEquals(1, GameServers.get().requests(first).size());

    // a failed download changes nothing and is tried again next time
    LevelSet current = Assets.levelsWad;
    check(missing, 1);
    check(missing, 2);
    assertSame(current, Assets.levelsWad);
  }
}
