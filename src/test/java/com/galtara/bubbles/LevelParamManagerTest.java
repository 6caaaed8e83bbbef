package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J44: the arcade level parameters come from the LevelParams preference, with a default for the levels it lacks.
@RunWith(RobolectricTestRunner.class)
public class LevelParamManagerTest {

    @Test
    public void arcadeParamsComeFromTheLevelParamsPreferenceWithADefaultForMissingLevels() {
        Backend.start();
        // The JSON is keyed under "map" by the level number as a string; only level 12 is present.
        GamePrefs.getPrefs().putString("LevelParams", "{\"map\":{\"12\":{\"slowdownVel\":2.5}}}");
        GamePrefs.flush();

        assertEquals(2.5f, LevelParamManager.getArcadeParams(12).slowdownVel, 0f);
        // Level 13 has no entry and gets the default, whose slowdownVel is 0.
        assertEquals(0f, LevelParamManager.getArcadeParams(13).slowdownVel, 0f);
    }
}
