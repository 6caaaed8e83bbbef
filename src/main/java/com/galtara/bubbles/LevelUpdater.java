/*
 * Keeps the local level set in step with the URL stored under GameConfig.wadUrlKey, checking on
 * each resume. When that URL differs from the last one fetched successfully, it downloads the
 * file, writes it to local storage, swaps Assets.levelsWad for a LevelSet built from it and
 * records the URL. LevelParamManager.update runs afterwards whether the download was skipped,
 * succeeded or failed. The other lifecycle callbacks do nothing.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.galtara.bubbles.services.Log2;
import com.galtara.bubbles.services.PreferenceStore;
import com.galtara.util.ResultCallback;

public final class LevelUpdater implements ApplicationListener {
    public static void checkLevelUpdate() {
        final String url = PreferenceStore.getString(GameConfig.wadUrlKey);

        // The stored URL defaults to an empty string, so the first check with a non-empty URL
        // always downloads.
        boolean outdated = !GamePrefs.getPrefs().getString("LAST_WAD_URL","").equals(url);
        Gdx.app.log("level-updater","Outdated? "+outdated+"("+ url +")");
        if(outdated) {
            Log2.log("Trying to update levels");
            Net.requestBytes(url, new ResultCallback<byte[]>() {
                @Override
                public final void onResult(byte[] data, boolean success) {
                    Gdx.app.log("level-updater","Suceeeded? "+success);
                    Log2.log("Level update succeeded?" + success);
                    if(success) {
                        // The URL is recorded only on success, so a failed download is attempted
                        // again on the next resume.
                        GamePrefs.getPrefs().putString("LAST_WAD_URL",url);
                        GamePrefs.getPrefs().flush();
                        FileHandle wadStore = Gdx.files.local(Assets.LEVELS_LOCAL_WAD);
                        wadStore.writeBytes(data);
                        Assets.levelsWad = new LevelSet(wadStore);
                    }
                    LevelParamManager.update();
                }
            });
        } else {
            LevelParamManager.update();
        }
    }

    @Override
    public final void create() {

    }

    @Override
    public final void resize(int width, int height) {

    }

    @Override
    public final void render() {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {
        checkLevelUpdate();
    }

    @Override
    public final void dispose() {

    }
}
