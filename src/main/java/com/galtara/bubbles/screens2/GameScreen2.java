/*
 * Runs one popper-mode level as a libGDX screen. The constructor creates an event bus keyed on
 * Board and adds four objects to a fixed-size world group: the board, a result overlay, board
 * logic and a sound player. It also registers listeners for analytics, high score, level progress,
 * ad prompts and the back key on that same bus. Each frame clears the window, builds a projection
 * that centres the world in the window, draws the background with it, then acts and draws the
 * stage. The stage receives input only between show and hide.
 */
package com.galtara.bubbles.screens2;

import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.ComboRewards;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.events.AdPromptListener;
import com.galtara.bubbles.events.BackPressHandler;
import com.galtara.bubbles.events.HighScoreRecorder;
import com.galtara.bubbles.events.LevelProgressReporter;
import com.galtara.bubbles.screens.LevelResultScreen2;
import com.galtara.bubbles.solver.AnalyticsLogger;
import com.galtara.bubbles.solver.Board;
import com.galtara.bubbles.solver.BubbleBoard;
import com.galtara.bubbles.solver.GameSoundPlayer;
import com.galtara.util.MathUtil;
import com.galtara.game.events.PooledEvent;
import com.galtara.game.events.PooledEventBus;

public final class GameScreen2 implements com.badlogic.gdx.Screen {

    /**
     * createMatrix centres the world in the current window. After MathUtil.fitInside sizes
     * worldRect against the screen rect, any spare space is split evenly: a fitted width of 600 in
     * an 800-pixel window gives x = (800 - 600) / 2 = 100.
     */
    private ViewportGroup viewport = new ViewportGroup() {
        // These three objects are reused on every call, and the same matrix instance is returned
        // each time.
        Matrix4 matrix = new Matrix4();
        com.badlogic.gdx.math.Rectangle worldRect = new com.badlogic.gdx.math.Rectangle();
        com.badlogic.gdx.math.Rectangle screenRect = new com.badlogic.gdx.math.Rectangle();

        @Override
        public Matrix4 createMatrix() {
            float screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
            float screenHeight = com.badlogic.gdx.Gdx.graphics.getHeight();
            // worldWidth and worldHeight are read from the outer fields on every call. The
            // constructor sets them, and createMatrix is only called from render.
            worldRect.set(0, 0, worldWidth, worldHeight);
            screenRect.set(0, 0, screenWidth, screenHeight);
            MathUtil.fitInside(worldRect, screenRect);

            worldRect.x = (screenWidth - worldRect.width) / 2;
            worldRect.y = (screenHeight - worldRect.height) / 2;
            // The world size and the corners of the centred rect go to fitMatrix, which fills the
            // reused matrix.
            MathUtil.fitMatrix(matrix, worldWidth, worldHeight,
                    worldRect.x, worldRect.y, worldRect.x + worldRect.width, worldRect.y + worldRect.height);
            return matrix;
        }
    };

    com.badlogic.gdx.scenes.scene2d.Stage stage;
    BubbleBackground renderer;
    int frameCount = 0;
    /**
     * Shared by the board and by every listener added in the constructor.
     */
    PooledEventBus<PooledEvent> dispatcher;
    Board board;
    Matrix4 batchMatrix = new Matrix4();
    /**
     * Copied from ViewZoom once in the constructor and read by the viewport every frame.
     */
    float worldWidth;
    float worldHeight;

    /**
     * The board needs the bus, so the bus is created first. dispatcher.flush runs last, after
     * every listener has been registered.
     */
    public GameScreen2(int levelId) {
        renderer = new BubbleBackground();
        dispatcher = new PooledEventBus<PooledEvent>(Board.class);

        // Create game board
        board = new Board(dispatcher, levelId);

        com.badlogic.gdx.graphics.OrthographicCamera camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        camera.update();
        com.badlogic.gdx.utils.viewport.ScreenViewport stageViewport = new com.badlogic.gdx.utils.viewport.ScreenViewport(camera);
        stage = new com.badlogic.gdx.scenes.scene2d.Stage(stageViewport);
        ScreenLayouts.register(stage, ScreenLayouts.Screen.INGAME);

        // Board renderer
        viewport.addActor(board);
        // Only the viewport group goes directly on the stage. The board and the actors added below
        // are its children and are drawn in the order they were added.
        stage.addActor(viewport);
        // End game result screen renderer
        LevelResultScreen2 resultScreen = new LevelResultScreen2(board);
        // The result screen, logic and sound player each both listen to bus events and act as
        // actors inside the viewport.
        dispatcher.addListener(resultScreen);
        viewport.addActor(resultScreen);
        // Board logic
        BubbleBoard logic = new BubbleBoard();
        dispatcher.addListener(logic);
        viewport.addActor(logic);
        // Sound player
        GameSoundPlayer mainSoundPlayer = new GameSoundPlayer();
        dispatcher.addListener(mainSoundPlayer);
        viewport.addActor(mainSoundPlayer);
        // Analytics logger
        AnalyticsLogger logger = new AnalyticsLogger(GameMode.POPPER.label);
        // The logger and the listeners that follow only subscribe to the bus; none of them is
        // added to the stage.
        dispatcher.addListener(logger);
        // Report high score
        dispatcher.addListener(new HighScoreRecorder(
                ScreenManager.instance.progress,
                GameMode.POPPER));
        // Report level progress
        dispatcher.addListener(new LevelProgressReporter(
                GameState.Screen.POPPER,
                levelId));
        // Ad manager
        dispatcher.addListener(new AdPromptListener.Builder()
                .withMode(AdPromptListener.Builder.Mode.FIFTH)
                .build());
        // Back key
        dispatcher.addListener(new BackPressHandler.Builder(dispatcher).instance);

        worldWidth = ViewZoom.width;
        worldHeight = ViewZoom.height;

        // Event listener
        stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {

            @Override
            public boolean keyDown(int keyCode) {
                // back key or backspace
                if (keyCode == 4 || keyCode == 67) {
                    board.onBackKey();
                }
                ComboRewards.playButtonBack();
                // Returning false leaves the key event unhandled, so the stage keeps passing it
                // on.
                return false;
            }
        });

        // Runs only after every listener above is registered.
        dispatcher.flush();
    }

    @Override
    public void show() {
        // hide sets the input processor back to null, so the stage gets input only while this
        // screen is shown.
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // The step is clamped to 0.1 s, so a 0.5 s stall advances the actors by only 0.1 s.
        delta = delta > .1 ? .1f : delta;

        com.badlogic.gdx.Gdx.gl.glClearColor(0xD4 / 255f, 0xD2 / 255f, 0xFC / 255f, 1f);
        // color buffer bit
        com.badlogic.gdx.Gdx.gl.glClear(16384);
        // blending with source alpha
        com.badlogic.gdx.Gdx.gl.glEnable(3042);
        com.badlogic.gdx.Gdx.gl.glBlendFunc(770, 771);

        // A pixel-space ortho projection times the viewport matrix lets the background be drawn in
        // world units inside the centred area.
        batchMatrix.setToOrtho2D(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        batchMatrix.mul(viewport.createMatrix());

        stage.batch.setProjectionMatrix(batchMatrix);
        // The background is drawn before stage.draw, so the actors paint over it.
        renderer.draw(stage.batch);

        stage.act(delta);
        stage.draw();
        frameCount++;
    }

    @Override
    public void resize(int width, int height) {
        // Only the stage viewport needs updating here, because the centring matrix is rebuilt from
        // the window size every frame.
        stage.viewport.update(width, height);
    }

    @Override
    public void hide() {
        com.badlogic.gdx.Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
