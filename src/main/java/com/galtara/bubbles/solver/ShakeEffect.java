package com.galtara.bubbles.solver;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.event.BatchDeathStartEvent;
import com.galtara.bubbles.event.EventType;
import com.galtara.util.MathUtil;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

/**
 * Sets the shake amount when a batch of bubbles starts dying.
 */
public final class ShakeEffect implements EventListener {
  float elapsed = 0f;
  /**
   * The phase is randomised to 0.5 to 1.5 per instance.
   */
  float randomPhase = MathUtil.randomBetween(0.5f, 1.5f);
  float shakeAmount;
  float timer = 0f;

  public float intensity = 0f;
  public Array<BubbleView> effects;
  PooledEventBus<PooledEvent> source;

  public ShakeEffect(PooledEventBus<PooledEvent> source, Array<BubbleView> b, float maxShakeRadius) {
    this.source = source;
    this.effects = b;
    this.shakeAmount  = maxShakeRadius;
    // Registers itself on construction. No removal is shown, so the bus keeps a reference.
    source.addListener(this);
  }

  @Override
  public final void onEvent(Object event) {
    PooledEvent e = (PooledEvent) event;

    if (e.getType() instanceof EventType) {
      switch ((EventType) e.getType()) {
      case INDIVIDUAL_DIE:
      case SHOOT:
      case SHOT_PARK:
        break;

      case BATCH_DEATH_START:
        // Grows with the number of pops, capped at 20.
        BatchDeathStartEvent batchStart = (BatchDeathStartEvent) e;
        // The amount is pops / 3 * 14, capped at 20. 3 pops give 14, and 5 pops give 23.3, which is
        // capped to 20.
        shakeAmount = Math.min(batchStart.pops / 3f * 14f, 20f);
        break;
      }
    }
  }
}
