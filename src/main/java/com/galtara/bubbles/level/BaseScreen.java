package com.galtara.bubbles.level;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.popup.Panel;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.game.events.EventListener;
import com.galtara.game.events.EventType;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

/**
 * Base for all game screens: holds the shared event bus and switches touch handling on when a game
 * starts and off when it is won or lost.
 */
public abstract class BaseScreen extends Actor implements LevelListener
{
	/** Phase of a level, kept in levelPhase. */
	public static final class Phase {
		public static final int IDLE = 0, ACTIVE = 1, ENDED = 2, PAUSED = 3;
	}

	protected int levelPhase;
	protected PooledEventBus<PooledEvent> eventBus;


	public BaseScreen(PooledEventBus<PooledEvent> bus)
	{
		this.eventBus = bus;

		// The height is 20 screen heights so the board can scroll far down under the floating
		// camera.
		this.setBounds(0, 0, ViewZoom.width, ViewZoom.height * 20f);

		// toggle touchability when a game starts or ends
		this.eventBus.addListener(new EventListener() {
			@Override
			public final void onEvent(Object object)
			{
				PooledEvent event = ((PooledEvent)object);
				// Only EventType events are switched on; others on the shared bus are ignored.
				if(event.getType() instanceof EventType)
				{
					switch((EventType)event.getType())
					{
						case START_GAME:
							BaseScreen.this.touchable = com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
							break;

						case WIN_GAME:
						case LOSE_GAME:
							BaseScreen.this.touchable = com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
							break;

						default: break;
					}
				}
			}
		});
	}


	public abstract void update();

	/** One frame of the level, run as the actor's act. */
	public void update(float delta) {}

	/** Draws the level, run as the actor's draw. */
	public void render(Batch batch, float parentAlpha) {}

	@Override
	public void act(float delta) {
		update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		render(batch, parentAlpha);
	}

	/** What the player chose in a popup over this level; nothing by default. */
	@Override
	public void onPopupResult(Panel.Result result, int value) {}

	
	public abstract GameMode getCameraMode();

	public abstract float getCameraY();

	public abstract void showTransition();

	
	public final int getLevelPhase() {return levelPhase;}
}
