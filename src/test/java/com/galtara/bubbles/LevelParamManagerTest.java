package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelParamManagerTest {

    @Test
    public void arcadeParamsComeFromTheLevelParamsPreferenceWithADefaultForMissingLevels() {
        AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).setup().get();
        app.initialize((ApplicationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ApplicationListener.class}, (proxy, method, args) -> null));
        GamePrefs.getPrefs().putString("LevelParams", "{\"map\":{\"12\":{\"slowdownVel\":2.5}}}");
        GamePrefs.flush();

        assertEquals(2.5f, LevelParamManager.getArcadeParams(12).slowdownVel, 0f);
        assertEquals(0f, LevelParamManager.getArcadeParams(13).slowdownVel, 0f);
    }
}
