/*
 * Shows a paged grid of level buttons for one game mode and opens the level a player taps;
 * subclasses supply the level counts and the open action through unlockedCount, totalLevels and
 * openLevel. buildUi adds the grid group and two arrow buttons to the root, picks the page holding
 * the next level to play, then calls showPage and updateArrows; the arrows change the shared page
 * field and repeat those two calls. showPage rebuilds every cell from the counts: finished levels
 * get a star image from saved progress, the next level a new button and the rest a lock button.
 * Levels are 0-based in the grid and 1-based when opened or loaded.
 */
package com.galtara.bubbles.screens2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.levels.StarRatingCalculator;
import com.galtara.bubbles.levels.StarRatingCalculator.StarRating;
import com.galtara.bubbles.ProgressStore;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.ScreenLayouts;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.IdentityProvider;
import com.galtara.bubbles.widgets.ButtonUtils;
import com.galtara.bubbles.widgets.LevelIndexMap;

public abstract class LevelSelectScreen extends BaseScreen {

    Group rootGroup;
    Group levelGrid;
    int page;

    Image nextButton;
    Image prevButton;

    /**
     * Grid geometry is copied from GameConfig when the screen is built; one page holds rows *
     * columns cells.
     */
    int gridTop = GameConfig.GRID_TOP;
    int columns = GameConfig.COLUMNS;
    int rows = GameConfig.ROWS;
    int cellSpacingX = GameConfig.CELL_SPACING_X;
    int cellSpacingY = GameConfig.CELL_SPACING_Y;
    int cellSize = GameConfig.CELL_SIZE;
    float gridLeft = GameConfig.GRID_LEFT;
    com.badlogic.gdx.scenes.scene2d.ui.Skin sliderSkin = Assets.skin;

    protected GameMode mode;

    /**
     * Ad consent is turned off each time a level screen is created.
     */
    public LevelSelectScreen(GameMode mode) {
        this.mode = mode;
        AdConsent.setConsent(false);
    }

    /**
     * Wraps the image in a group sized to it so the grid can place and measure the button; the
     * click opens the 1-based level index + 1, and a disabled image takes no touches, so its
     * listener never fires.
     */
    private Group makeLevelButton(int index, Image image, boolean enabled) {
        Group btn = new Group();
        image.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {

                openLevel(index + 1);
            }
        });

        image.touchable = enabled ? com.badlogic.gdx.scenes.scene2d.Touchable.enabled : com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
        btn.addActor(image);

        btn.setWidth(image.getWidth());
        btn.setHeight(image.getHeight());

        return btn;
    }

    private Group makeImageButton(int index, String regionName, boolean enabled) {
        return makeLevelButton(index, ButtonUtils.createImageButton(regionName, 0, 0), enabled);
    }

    /**
     * Returns the 0-based page holding the next level to play, at index unlockedCount(). Example
     * with 12 cells per page: 11 unlocked gives 12 % 12 == 0, so 12 / 12 - 1 = page 0; 12 unlocked
     * gives 13 / 12 = page 1.
     */
    private int lastPageIndex() {
        int max = (unlockedCount() + 1) % (rows * columns) == 0 ? ((unlockedCount() + 1) / (rows * columns)) - 1 : (unlockedCount() + 1) / (rows * columns);

        // With every level unlocked there is no locked level to show, so it steps back one page
        // when the levels fill whole pages, to the page holding the last level.
        if (unlockedCount() == totalLevels() && totalLevels() % (rows * columns) == 0) {
            // Example: 24 levels, all unlocked, 12 per page gives 25 / 12 = 2, stepped back here
            // to page 1.
            max--;
        }
        return max;
    }

    public abstract void openLevel(int level);

    @Override
    protected final void onBack() {
        ScreenManager.screens.show(new MainMenuScreen());
    }

    @Override
    public final void buildUi(Group root) {

        levelGrid = new Group();

        this.rootGroup = root;

        // The challenge heading is added only when the root is not showing the levels-menu layout,
        // centred on x = 240.
        if (!ScreenLayouts.isShowing(this.rootGroup, ScreenLayouts.Screen.LEVELS_MENU)) {
            Image chLab = new Image(new TextureRegionDrawable(Assets.skin.b_3.findRegion("levels/level-challange-lbl")));
            chLab.setPosition(240 - chLab.getWidth() / 2, 30);
            this.rootGroup.addActor(chLab);
        }

        prevButton = ButtonUtils.createImageButton("levels/slider-prev-level-btn", 0, 0);

        // The arrows change page without any bounds check; they rely on updateArrows hiding the
        // arrow at each end of the range.
        prevButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public void clicked(InputEvent event) {
                page--;
                showPage(page);
                updateArrows();
            }
        });
        // Both arrows are centred on half the view width, ARROW_GAP apart, prev to the left and
        // next to the right.
        prevButton.setPosition((ViewZoom.width / 2.0F) - GameConfig.ARROW_GAP / 2 - prevButton.getWidth(), GameConfig.ARROW_Y);

        // The y given here is replaced by the setPosition call below.
        nextButton = ButtonUtils.createImageButton("levels/slider-next-level-btn", 0, GameConfig.ARROW_Y);

        nextButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public void clicked(InputEvent event) {
                page++;
                showPage(page);
                updateArrows();
            }
        });
        nextButton.setPosition((ViewZoom.width / 2.0F) + GameConfig.ARROW_GAP / 2, GameConfig.ARROW_Y);


        // Both stay hidden until updateArrows decides which of them apply to the starting page.
        prevButton.visible = false;
        nextButton.visible = false;

        this.rootGroup.addActor(levelGrid);

        this.rootGroup.addActor(prevButton);
        this.rootGroup.addActor(nextButton);

        // page must be set before updateArrows runs, since it reads the field to choose arrow
        // visibility.
        page = lastPageIndex();
        showPage(lastPageIndex());
        updateArrows();

        GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);
    }

    /**
     * Clears the grid and rebuilds only the given page, so nothing from an earlier page remains;
     * cells at or past totalLevels() are left empty.
     */
    public final void showPage(int page) {
        levelGrid.clearChildren();

        for (int i = 0; i < rows; i++) {

            for (int j = 0; j < columns; j++) {

                // i picks the x slot and j the y slot, so consecutive levels run along x and each
                // j starts a new line of rows cells. Example with rows 4, columns 3 on page 1: i
                // 2, j 1 gives 12 + 4 + 2 = 18.
                int index = (columns) * (page) * (rows) + j * rows + i;
                // Below unlockedCount() a level is finished and shows its stars; at
                // unlockedCount() it is the next level and clickable; above it the lock button is
                // clickable only for a dev identity.
                if (index < totalLevels()) {
                    // tło
                    Group btn = index < unlockedCount() ? makeLevelButton(index, getLevelBackground(index), true) : makeImageButton(index, index == unlockedCount() ? "levels/level-new-btn" : "levels/level-lock-btn", index == unlockedCount() || IdentityProvider.isDevIdentity());

                    Vector2 pos = new Vector2(gridLeft + (cellSize + cellSpacingX) * i, gridTop + (cellSize + cellSpacingY) * j);

                    btn.setPosition(pos.x, pos.y);
                    levelGrid.addActor(btn);

                    // numer levelu
                    Label lab = null;

                    // Finished levels get a green number, the next level a gold one, and locked
                    // levels no number.
                    if (index < unlockedCount()) {
                        lab = new Label(String.valueOf(index + 1), new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.greenFont, com.badlogic.gdx.graphics.Color.WHITE));
                    } else if (index == unlockedCount()) {
                        lab = new Label(String.valueOf(index + 1), new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.goldFont, com.badlogic.gdx.graphics.Color.WHITE));
                    }
                    if (lab != null) {
                        // The label takes no touches so taps on the number reach the button under
                        // it; the + 1 nudges it one unit right of exact centre.
                        lab.touchable = com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
                        lab.setPosition(pos.x + btn.getWidth() / 2 - lab.getWidth() / 2 + 1, pos.y + GameConfig.LABEL_OFFSET_Y);
                        levelGrid.addActor(lab);
                    }
                }
            }
        }
    }

    /**
     * Picks the image for a finished level from its saved score and stars, using the 1-based level
     * number for the lookup.
     */
    private Image getLevelBackground(int levelIndex) {

        ProgressStore.LevelEntry levelEntry = ProgressStore.loadLevelEntry(mode.label, levelIndex + 1);
        final int score = levelEntry.score;

        int rating = StarRating.NONE;

        // The stored rating is used only when mode.index is non-negative; the shown rating is the
        // higher of the stored and the score-based one.
        if (mode.index >= 0) {
            rating = StarRating.values()[levelEntry.stars];
        }

        int calculated = StarRatingCalculator.ratingFor(mode.index, levelIndex, score);

        rating = StarRatingCalculator.max(rating, calculated);

        String res = "";

        // The rating, offset from NONE, is mapped through LevelIndexMap.indexMap; values 1, 2 and
        // 3 pick the 0-, 1- and 2-star images, 5 returns the complete image at once, and any other
        // value falls to the 3-star image.
        switch (LevelIndexMap.indexMap[rating - StarRating.NONE]) {

            default:
                res = "3";
                break;

            case 1:
                res = "0";
                break;

            case 2:
                res = "1";
                break;

            case 3:
                res = "2";
                break;
            case 5:
                return new Image(Assets.skin.b_3.findRegion("levels/level-complete-btn"));
        }

        // Builds the region name from res, so res "2" looks up "levels/2-stars".
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion rgn = Assets.skin.b_3.findRegion("levels/" + res + "-stars");

        return new Image(rgn);

    }

    public abstract int unlockedCount();

    public abstract int totalLevels();

    /**
     * Page 0 hides prev and shows next; any other page shows prev, and shows next only when it is
     * not the last page.
     */
    public final void updateArrows() {

        if (page == 0) {

            prevButton.visible = false;
            nextButton.visible = true;

        } else {

            // Last 0-based page index from totalLevels(): 24 levels at 12 per page gives 24 / 12 -
            // 1 = 1, while 25 levels give 25 / 12 = 2.
            int maxPage = totalLevels() % (rows * columns) != 0 ? totalLevels() / (rows * columns) : totalLevels() / (rows * columns) - 1;

            if (page == maxPage) {

                prevButton.visible = true;
                nextButton.visible = false;

            } else {
                prevButton.visible = true;
                nextButton.visible = true;
            }
        }
    }
}
