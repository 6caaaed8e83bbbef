/*
 * A scene2d actor that turns each INDIVIDUAL_DIE event into a stone-particle emission at the dead
 * bubble's position. It advances its ParticleSystem in act and draws it in draw. Other game events
 * are ignored.
 */
package com.galtara.bubbles.events;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ParticleSystem;
import com.galtara.bubbles.event.EventType;
import com.galtara.bubbles.event.IndividualDieEvent;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.PooledEvent;

/**
 * Actor that draws stone particles where bubbles die.
 */
public final class StoneDebrisActor
        extends Actor
        implements EventListener {

    /** Coordinator for the particle effects. */
    private ParticleSystem stoneParticles = null;

    /**
     * Create a new instance with particle system.
     */
    public StoneDebrisActor() {
        super();
        // Assets.atlas must be loaded before construction, because the "stone" region is looked up
        // here.
        this.stoneParticles = new ParticleSystem(Assets.atlas.findRegion("stone"), 400);
    }

    @Override
    public final void onEvent(Object event) {
        PooledEvent e = (PooledEvent)event;

        if (e.getType() instanceof EventType) {
            switch ((EventType)e.getType()) {
                case SHOOT:
                    break;
                case SHOT_PARK:
                    break;
                case INDIVIDUAL_DIE:
                    IndividualDieEvent death = (IndividualDieEvent) e;
                    // The bubble's kind selects the region passed to emit, along with the death
                    // position and a final argument of 1.
                    this.stoneParticles.emit(Assets.getBubbleRegion(death.bubble),
                            death.posX, death.posY, 1);
                    break;
            }
        }
    }

    @Override
    public final void act(float delta) {
        this.stoneParticles.update(delta);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // parentAlpha is not passed on. The particles are drawn with the batch as given.
        this.stoneParticles.draw(batch);
    }

}
