package com.galtara.bubbles.widgets;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import com.badlogic.gdx.b.RecordedSound;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.h;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.utils.c.a;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Backend;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// J71: a skin button made by ButtonUtils shrinks while it is held and clicks once when released on it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ButtonTapTest {

	@Test
	public void aTapOnAButtonPressesItAndPlaysTheButtonSound() {
		AndroidApplication app = Backend.start();
		Assets.queueAssets();
		while (!Assets.assetManager.a()) {
		}
		Assets.skin = Assets.assetManager.a("skin.json");
		com.badlogic.gdx.scenes.scene2d.h stage = new com.badlogic.gdx.scenes.scene2d.h(new a(480, 800));
		c button = ButtonUtils.createImageButton("main/classic-btn", 100, 300);
		stage.a(button);
		h.d.a(stage);
		List<String> plays = ((RecordedSound) Assets.assetManager.a("sounds/button_press.wav")).log;

		int x = (int) (button.i_3 + button.f() / 2), y = (int) (button.j + button.g() / 2);
		touch(app, MotionEvent.ACTION_DOWN, x, y);
		assertEquals(0.9f, button.o, 1e-6);
		touch(app, MotionEvent.ACTION_UP, x, y);
		assertEquals(1f, button.o, 1e-6);
		assertEquals(1, plays.size());

		// Released off the button: no click.
		touch(app, MotionEvent.ACTION_DOWN, x, y);
		touch(app, MotionEvent.ACTION_UP, 470, 790);
		assertEquals(1, plays.size());
	}

	private static void touch(AndroidApplication app, int action, int x, int y) {
		app.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
