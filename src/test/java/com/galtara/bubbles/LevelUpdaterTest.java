package com.galtara.bubbles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.bubbles.main.GameRun;
import com.galtara.bubbles.services.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServers;

// J56: each time the app comes back to the front, a level set at a new remote-config URL is downloaded and loaded.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LevelUpdaterTest {

  private GameRun game;

  @After
  public void forgetTheUrl() {
    // the remote config is kept for the whole process
    PreferenceStore.getValues().remove(GameConfig.wadUrlKey);
  }

  /** Points the remote config at path, brings the app back and waits for path's count-th request. */
  private void resume(String path, int count) throws Exception {
    // The stored URL is what the resume compares against the last downloaded one.
    PreferenceStore.getValues().put(GameConfig.wadUrlKey, GameServers.get().url() + path);
    game.controller.pause().resume();
    Backend.await(path, count);
  }

  private static LevelSet awaitNewLevels(LevelSet previous) {
    // Compared by reference: the same bytes are served, so only a new instance shows a reload.
    Backend.until(() -> Assets.levelsWad != previous);
    assertNotSame(previous, Assets.levelsWad);
    return Assets.levelsWad;
  }

  @Test
  public void downloadsANewLevelSetOncePerUrlAndRebuildsTheLevels() throws Exception {
    game = new GameRun().loaded();
    byte[] set = Gdx.files.internal("levels.wad").readBytes();
    // nanoTime keeps the paths unique, so requests from other tests on the shared server don't
    // count here.
    String first = "/levels/" + System.nanoTime() + ".wad";
    String second = first.replace(".wad", "-2.wad");
    String missing = first.replace(".wad", "-missing.wad");
    GameServers.get().put(first, set);
    GameServers.get().put(second, set);

    LevelSet before = Assets.levelsWad;
    resume(first, 1);
    LevelSet downloaded = awaitNewLevels(before);
    // The downloaded bytes are also written unchanged to the local level file.
    assertArrayEquals(set, Gdx.files.local(Assets.LEVELS_LOCAL_WAD).readBytes());

    // the same URL again: no download; a new one: downloaded
    game.controller.pause().resume();
    resume(second, 1);
    awaitNewLevels(downloaded);
    assertEquals(1, Backend.requests(first).size());

    // a failed download changes nothing and is tried again next time
    LevelSet current = Assets.levelsWad;
    resume(missing, 1);
    // A second request for the missing path proves the failed URL is tried again; the levels stay
    // the same instance.
    resume(missing, 2);
    assertSame(current, Assets.levelsWad);
  }
}
