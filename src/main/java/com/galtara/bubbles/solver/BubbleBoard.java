/*
 * Shows a "+points" label that rises and fades, plus a burst of stone particles, for each bubble
 * that dies, driven by events passed to onEvent. A BATCH_DEATH_START event builds the shared score
 * text and resets the fade timer. Each following INDIVIDUAL_DIE event takes a pooled
 * FloatingScore, gives it that text and an action sequence, and adds it as a child. The particle
 * system is advanced in act and drawn in draw after the child labels. Labels go back to their pool
 * when the last step of their sequence removes them.
 */
package com.galtara.bubbles.solver;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.StringBuilder;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleTypes.BubbleKind;
import com.galtara.bubbles.ParticleSystem;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.EventType;
import com.galtara.bubbles.event.IndividualDieEvent;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;
import com.galtara.event.BubbleEventType;

/**
 * A group of floating score labels and a stone splash effect. Game events inform the listener that new
 * animations need to be started.
 */
public final class BubbleBoard extends com.badlogic.gdx.scenes.scene2d.Group implements EventListener {
  /**
   * In each light colour the hue's own channels are 1 and the others drop to this value.
   */
  private static float lightTint = 0.9f;
  private static float darkTint = 0.6f;
  private static com.badlogic.gdx.graphics.Color[] lightColors = new com.badlogic.gdx.graphics.Color[] {
    new com.badlogic.gdx.graphics.Color(1f, lightTint, lightTint, 1f),
    new com.badlogic.gdx.graphics.Color(lightTint, 1f,  lightTint, 1f),
    new com.badlogic.gdx.graphics.Color(lightTint, lightTint, 1f, 1f),
    new com.badlogic.gdx.graphics.Color(lightTint, 1f, 1f, 1f),
    new com.badlogic.gdx.graphics.Color(1f, lightTint, 1f, 1f),
    new com.badlogic.gdx.graphics.Color(1f, 1f, lightTint, 1f)
  };
  /**
   * In each dark colour the hue's own channels are darkTint and the others are 0. Entries run red,
   * green, blue, cyan, magenta, yellow.
   */
  private static com.badlogic.gdx.graphics.Color[] darkColors = new com.badlogic.gdx.graphics.Color[] {
    new com.badlogic.gdx.graphics.Color(darkTint, 0, 0, 1f),
    new com.badlogic.gdx.graphics.Color(0, darkTint, 0, 1f),
    new com.badlogic.gdx.graphics.Color(0, 0, darkTint, 1f),
    new com.badlogic.gdx.graphics.Color(0, darkTint, darkTint, 1f),
    new com.badlogic.gdx.graphics.Color(darkTint, 0, darkTint, 1f),
    new com.badlogic.gdx.graphics.Color(darkTint, darkTint, 0, 1f)
  };

  /**
   * Wraps the label in a group so one actor can be moved and faded, and so instances can be reused
   * through the pool.
   */
  public static class FloatingScore extends com.badlogic.gdx.scenes.scene2d.Group implements com.badlogic.gdx.utils.Pool.Poolable {
    public static com.badlogic.gdx.utils.Pool<FloatingScore> pool = Pools.get(FloatingScore.class);

    public com.badlogic.gdx.scenes.scene2d.ui.Label label;

    public FloatingScore() {
      label = new com.badlogic.gdx.scenes.scene2d.ui.Label("?",
          new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.bubbleNumberFonts[0], com.badlogic.gdx.graphics.Color.WHITE));
      label.setBounds(-100f, -100f, 200f, 200f);
      label.pack();
      addActor(label);
    }

    @Override
    public final void reset() {
      // Restores full opacity and scale and drops leftover actions, so a reused label does not
      // carry over an old fade or move.
      setColor(1f, 1f, 1f, 1f);
      setScale(1f);
      clearActions();
    }

    @Override
    public final boolean remove() {
      // Removal also frees this actor to the pool, so the removeActor step at the end of each
      // animation recycles it. The instance must not be used after that.
      pool.free(this);
      return super.remove();
    }
  }

  private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle[] bubbleImages;

  private float comboTimer = 0f;
  /**
   * Each label takes this long to rise. It is also the fade timer's starting value after each
   * batch start.
   */
  private float popDelay = 2f; // Seconds
  private StringBuilder scoreText = new StringBuilder(20);
  private ParticleSystem stoneEffect = new ParticleSystem(Assets.atlas.findRegion("stone"), 400);

  public BubbleBoard() {
    setBounds(0f,0f, ViewZoom.width, ViewZoom.height);
    // With touch disabled, this overlay never takes touch events from the actors under it.
    touchable = com.badlogic.gdx.scenes.scene2d.Touchable.disabled;

    bubbleImages = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle[Assets.bubbleNumberFonts.length];

    for (int i = 0; i < bubbleImages.length; i++) {
      bubbleImages[i] = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.bubbleNumberFonts[i], com.badlogic.gdx.graphics.Color.WHITE);
    }
  }

  @Override
  public final void act(float delta) {
    super.act(delta);
    stoneEffect.update(delta);
  }

  @Override
  public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
    super.draw(batch, alpha);
    // Particles are drawn after the labels, so they appear on top of them.
    stoneEffect.draw(batch);
  }

  @Override
  public final void onEvent(Object event) {
    PooledEvent e = (PooledEvent) event;

    if (e.getType() instanceof EventType) {
      switch ((EventType) e.getType()) {
      case BATCH_DEATH_START:
        BatchDeathStartEvent batchStart = (BatchDeathStartEvent) e;

        // Points are (drops + pops) * 5. For drops 2 and pops 3 that is 25, shown as "+25".
        int points = (batchStart.drops + batchStart.pops) * 5;
        scoreText.setLength(0);
        scoreText.append("+");
        scoreText.append(points);

        // Restarts the fade timer, so the first label of this batch fades over 2 + 0.3 = 2.3 s.
        comboTimer = popDelay;
        break;

      case INDIVIDUAL_DIE:
        IndividualDieEvent death = (IndividualDieEvent) e;

        // Emits two particles at the death point, using the dying bubble's region.
        stoneEffect.emit(Assets.getBubbleRegion(death.bubble), death.posX, death.posY, 2);

        // A score label that rises, fades out and removes itself.
        StringBuilder combo = scoreText;
        float x = death.posX;
        float y = death.posY;
        BubbleKind kind = death.bubble;

        FloatingScore label = FloatingScore.pool.obtain();
        // The font style is picked by the kind's ordinal, which must be below the number of bubble
        // number fonts.
        label.label.setStyle(bubbleImages[kind.ordinal()]);
        label.label.setBounds(-100f, -100f, 200f, 200f);
        label.label.pack();
        label.setPosition(x, y);
        // Every label in a batch shows the same text, which was built when the batch started.
        label.label.setText(combo);

        com.badlogic.gdx.scenes.scene2d.actions.DelayAction d0 = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0f);

        com.badlogic.gdx.scenes.scene2d.actions.MoveToAction mover =
            com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.MoveToAction.class);
        // Keeps the label's x and raises it to the fixed height y = 200 over popDelay seconds.
        mover.endX = label.x;
        mover.endY = 200f;
        mover.duration = popDelay;
        mover.interpolation = com.badlogic.gdx.math.Interpolation.linear;
        // Hiding sequence.
        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction hider =
            com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.AlphaAction.class);
        hider.end = 0f;
        // The fade starts after a 0.3 s delay and lasts the current comboTimer plus 0.3 s.
        hider.duration = comboTimer + 0.3f;
        hider.interpolation = com.badlogic.gdx.math.Interpolation.linear;
        com.badlogic.gdx.scenes.scene2d.actions.DelayAction d1 =
            com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.DelayAction.class);
        d1.duration = 0.3f;
        d1.setAction(hider);
        // Ends when the longer branch ends. For the first label, the fade branch takes 0.3 + 2.3 =
        // 2.6 s and the move takes 2 s.
        com.badlogic.gdx.scenes.scene2d.actions.ParallelAction d2 = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(mover, d1);
        RemoveActorAction result = com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor();

        SequenceAction mvRemove = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(SequenceAction.class);
        mvRemove.addAction(d0);
        mvRemove.addAction(d2);
        mvRemove.addAction(result);
        label.addAction(mvRemove);

        // Each death cuts the next fade by 0.4 s, down to 0.2. The timer runs 2, 1.6, 1.2, 0.8,
        // 0.4, then 0.2 for the rest, so later labels fade faster.
        comboTimer = Math.max(comboTimer - 0.4f, 0.2f);
        addActor(label);
        break;
      }
    }

    if (e.getType() instanceof BubbleEventType) {
      switch ((BubbleEventType) e.getType()) {
      case BATCH_REAPPEAR:
      case INDIVIDUAL_REAPPEAR:
      case SHIFT:
      case UNDO:
        // No reaction to these events.
        break;
      }
    }
  }
}
