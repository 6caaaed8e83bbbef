/*
 * Tests the widgets and layout helpers on a bare scene graph with no running app: the animated,
 * aligned and countdown counters, Aligner and ActorUtil placement, WobbleAction scaling and
 * MathUtil.fitInside. Every label shares one font with 10 by 20 glyphs, so each width asserted is
 * the digit count times 10.
 */
package com.galtara.bubbles.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.actions.WobbleAction;
import com.galtara.util.ActorUtil;
import com.galtara.util.Aligner;
import com.galtara.util.MathUtil;
import org.junit.Test;

// J71: the widgets and layout helpers on the scene graph.
public class WidgetsTest {

	// A font whose glyphs are 10 wide and 20 high.
	private final com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(new BitmapFont(10, 20, com.badlogic.gdx.graphics.Color.WHITE), com.badlogic.gdx.graphics.Color.WHITE);

	@Test
	public void animatedCounterCountsToItsTargetAsFramesPass() {
		AnimatedCounter counter = new AnimatedCounter(0, style);
		counter.setTarget(100);
		counter.act(1 / 60f);
		// After one frame the value has moved only part of the way towards 100.
		int first = counter.value;
		assertTrue(first > 0 && first < 100);
		// 300 frames at 1/60 s give 5 s, enough for the counter to settle on its target.
		for (int i = 0; i < 300; i++) {
			counter.act(1 / 60f);
		}
		assertEquals("100", counter.text.toString());
		// "100" is three glyphs of width 10.
		assertEquals(30, counter.getWidth(), 0);
	}

	@Test
	public void animatedCounterStartsFromItsFirstNumber() {
		AnimatedCounter counter = new AnimatedCounter(50, style);
		counter.act(1 / 60f);
		// The first number shows without any animation.
		assertEquals(50, counter.value);
		counter.setTarget(60);
		counter.act(1 / 60f);
		// One frame after setTarget(60), the counter has stepped from 50 to 51.
		assertEquals("51", counter.text.toString());
	}

	@Test
	public void alignedCounterKeepsItsRightEdgeAsDigitsAreAdded() {
		AlignedCounter counter = new AlignedCounter(5, AlignedCounter.Alignment.RIGHT, style);
		counter.setPosition(300, 40);
		counter.act(0);
		// After act, x is moved so that the right edge sits at the 300 given to setPosition: one
		// digit is 10 wide, so x is 290.
		assertEquals(300, counter.x + counter.getWidth(), 0);
		counter.setValue(1000);
		counter.act(0);
		assertEquals(40, counter.getWidth(), 0);
		// Four digits are 40 wide, so x moves to 260 and the right edge stays at 300.
		assertEquals(300, counter.x + counter.getWidth(), 0);
	}

	@Test
	public void countdownLabelShowsTheTimeLeftAndReportsTheEndOnce() {
		// 30 s to spare for a slow machine: the label counts by the wall clock
		CountdownLabel label = new CountdownLabel(3_630_000, style);
		String shown = label.text.toString();
		// 3,630,000 ms is 1 h 0 min 30 s; the seconds pattern also accepts lower values for time
		// already passed.
		assertTrue(shown, shown.matches("01:00:[0-3][0-9]"));
		int[] finished = {0};
		label.setListener(() -> finished[0]++);
		label.remainingMillis = 0;
		label.act(0);
		label.act(0);
		// Two acts at zero time remaining call the listener only once.
		assertEquals(1, finished[0]);
		// When the countdown ends, the text stays as it was.
		assertEquals(shown, label.text.toString());
	}

	@Test
	public void alignerAndActorUtilPlaceActors() {
		Group screen = new Group();
		Group panel = new Group();
		panel.setBounds(40, 100, 400, 300);
		Group title = new Group();
		title.setSize(200, 50);
		Aligner.of(title).centerXOn(panel).alignTopOf(panel, 10).addTo(screen);
		// Centred x is 40 + (400 - 200) / 2 = 140; the top of the panel is 100 + 300 = 400, so y
		// is 400 - 10 - 50 = 340.
		assertEquals(140, title.x, 0);
		assertEquals(340, title.y, 0);
		assertSame(screen, title.parent);
		Aligner.of(title).centerOnScreen(400);
		assertEquals(140, title.x, 0);
		assertEquals(375, title.y, 0);

		ActorUtil.placeCentered(title, 100, 100);
		// The centre lands on 100,100: x = 100 - 200 / 2 = 0, y = 100 - 50 / 2 = 75, and the
		// origin moves to the actor's middle, 100 by 25.
		assertEquals(0, title.x, 0);
		assertEquals(75, title.y, 0);
		assertEquals(100, title.originX, 0);
		assertEquals(25, title.originY, 0);
	}

	@Test
	public void wobbleActionKeepsScalingAButton() {
		Group button = new Group();
		button.setSize(80, 40);
		button.addAction(new WobbleAction());
		// These start values lie outside the expected range, so the first frame sets both min and
		// max.
		float min = 2, max = 0;
		// 10 s: several periods, whatever the random phase
		for (int i = 0; i < 300; i++) {
			button.act(1 / 30f);
			min = Math.min(min, button.scaleX);
			max = Math.max(max, button.scaleX);
		}
		assertEquals(1, min, 0.01);
		assertEquals(1.05f, max, 0.01);
	}

	@Test
	public void fitInsideKeepsTheViewsAspectRatio() {
		com.badlogic.gdx.math.Rectangle wide = new com.badlogic.gdx.math.Rectangle().set(0, 0, 200, 100);
		MathUtil.fitInside(wide, new com.badlogic.gdx.math.Rectangle().set(0, 0, 300, 300));
		// 200 by 100 in a 300 square scales by min(1.5, 3) = 1.5, giving 300 by 150.
		assertEquals(300, wide.width, 0);
		assertEquals(150, wide.height, 0);
		com.badlogic.gdx.math.Rectangle tall = new com.badlogic.gdx.math.Rectangle().set(0, 0, 480, 800);
		MathUtil.fitInside(tall, new com.badlogic.gdx.math.Rectangle().set(0, 0, 960, 1200));
		// 480 by 800 in 960 by 1200 scales by min(2, 1.5) = 1.5, giving 720 by 1200.
		assertEquals(720, tall.width, 0);
		assertEquals(1200, tall.height, 0);
	}
}
