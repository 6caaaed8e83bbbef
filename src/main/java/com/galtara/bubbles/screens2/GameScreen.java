package com.galtara.bubbles.screens2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.events.ExitHandler;
import com.galtara.bubbles.level.BaseScreen;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.game.events.KeyboardPressEvent;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

/** A GameScreen that
 * 1) holds the stage, the viewport camera and the background renderer.
 * 2) holds the event dispatcher; subclasses create the game logic in createLogic.
 *
 */
public abstract class GameScreen
implements com.badlogic.gdx.Screen{

	BubbleBackground renderer;
	Matrix4 projection;
	private com.badlogic.gdx.scenes.scene2d.Stage stage;
	private ViewportGroup camera;
	
	// game logic and its event dispatcher
	private BaseScreen logic;
	private PooledEventBus<PooledEvent> dispatcher;
	
	private static int screenCount = 0;
	
	public GameScreen(Object eventSource){
		this(eventSource, 1f);

	}
	public GameScreen(Object eventSource, final float contentScale){
		renderer = new BubbleBackground();
		projection = new Matrix4();
		
		// Create Stage and Viewport
		com.badlogic.gdx.graphics.OrthographicCamera viewCamera = new com.badlogic.gdx.graphics.OrthographicCamera();
		viewCamera.update();
		com.badlogic.gdx.utils.viewport.ScreenViewport viewport = new com.badlogic.gdx.utils.viewport.ScreenViewport(viewCamera);
		stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport);
		ExitHandler exitHandler = new ExitHandler(contentScale);
		ScreenLayouts.setScreen(stage, ScreenLayouts.Screen.INGAME);

		// create camera
		camera = new ViewportCamera();
		
		// dispatcher
		dispatcher = new PooledEventBus<>(eventSource);
		// The exit handler is registered before createLogic, so it is the first listener on this
		// dispatcher.
		dispatcher.addListener(exitHandler);
		
		// add camera group to stage
		stage.addActor(camera);
		// createLogic runs inside the superclass constructor, so subclass fields are not yet
		// assigned here.
		logic = createLogic(dispatcher, camera);
		
		// Add key listener to stage
		stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener(){
			
			@Override
			public boolean keyDown (int keycode) {
				// back (4) or del (67) key -> show transition
				if(keycode == 4 || keycode == 67)
					logic.showTransition();

				// create pooled input event
				if(com.badlogic.gdx.Gdx.app.getType() == Application.a.b
						&& IdentityProvider.isDevIdentity()){
					// Events are taken from a pool, so the dispatcher is expected to hand them
					// back after dispatch.
					KeyboardPressEvent inputEvent = PooledEvent.obtain(KeyboardPressEvent.class);
					inputEvent.keyCode = keycode;
					dispatcher.dispatch(inputEvent);
				}
				
				// the back-key sound
				ComboRewards.playButtonBack();
				// Returning false leaves the key unconsumed, so other input handlers can still see
				// it.
				return false;
			}
			
		});
		
		// flush out dispatcher for any late messages
		dispatcher.flush();
	}
	
	/** implement this for the actual game-logic */
	public abstract BaseScreen createLogic(PooledEventBus<PooledEvent> dispatcher, ViewportGroup camera);
	
	@Override
	public final void show() {
		// register the input processor
		com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
	}
	
	@Override
	public final void render(float dt) {
		// Clamping the frame time to 0.1 s keeps a long stall (e.g. 0.5 s after a resume) from
		// advancing the stage by one huge step.
		if(dt > .1f) dt = .1f;
		com.badlogic.gdx.Gdx.gl.glClearColor(GameConfig.clearColor.r, GameConfig.clearColor.g,
				GameConfig.clearColor.b, 1f);
		// clear colour buffer, enable alpha blending
		com.badlogic.gdx.Gdx.gl.glClear(16384);
		com.badlogic.gdx.Gdx.gl.glEnable(3042);
		com.badlogic.gdx.Gdx.gl.glBlendFunc(770, 771);
		// projection for background animation
		projection.setToOrtho2D(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
		// The camera matrix is combined with the screen-size projection before the background
		// batch uses it.
		projection.mul(camera.createMatrix());

		stage.batch.setProjectionMatrix(projection);
		// The background is drawn before stage.a(), so it always sits behind the stage actors.
		if(GameConfig.BACKGROUND_ENABLED) renderer.draw(stage.batch);
		
		// stage act and render
		stage.act(dt);
		stage.draw();
	
	}

	@Override
	public final void resize(int w, int h) {
		stage.viewport.update(w,  h);
	}

	@Override
	public final void hide() {
		// Passing null detaches the stage from input while the screen is hidden.
		com.badlogic.gdx.Gdx.input.setInputProcessor(null);
	}

	@Override
	public final void dispose() {
		stage.dispose();
	}
	
	

}
