/*
 * Scrolls vertically over a MapData map, drawing a background that shifts with the scroll and
 * keeping only a window of level icons near the view. The constructor sizes the content to the map
 * and jumps to the last level. act rebuilds the icons whenever the view top leaves the range they
 * cover, finding a nearby level by halving steps.
 */
package com.galtara.bubbles.map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.screens2.ViewZoom;
import com.galtara.bubbles.widgets.LevelIconFactory;
import com.galtara.util.MathUtil;

/**
 * Map/scrolling widget.
 *
 */
public final class MapWidget extends ScrollPane
{
    /**
     * Game mode.
     */
    protected GameMode gameMode;

    /**
     * Map structure.
     */
    protected MapData mapData;

    /**
     * Level icons.
     */
    private Group[] levelIcons = new Group[101];

    /**
     * Range max.
     */
    private float rangeMax = -1;

    /**
     * Range min.
     */
    private float rangeMin = -1;

    /**
     * Background sprite.
     */
    protected TextureRegion backgroundSprite;

    /**
     * Background height.
     */
    private float backgroundHeight;

    /**
     * Level icons container.
     */
    protected Group levelGroup;

    /**
     * Constructor.
     *
     * @param mapData Map data
     * @param mode Game mode
     */
    public MapWidget(MapData mapData, GameMode mode)
    {
    	this.mapData = mapData;
    	gameMode = mode;

    	Texture backgroundTexture = mapData.getBackground();
        backgroundHeight = backgroundTexture.getHeight();
        backgroundSprite = new TextureRegion(backgroundTexture);
        levelGroup = new Group();
        levelGroup.setSize(ViewZoom.width, mapData.getHeight());
        setActor(levelGroup);
        setWidth(backgroundTexture.getWidth());

        float visibleRange = ViewZoom.getCameraOffset();
        setBounds(0, -visibleRange, ViewZoom.width, ViewZoom.height + visibleRange * 2);

        Y = false;
        Z = false;
        aa = 0.5f;

        int currentLevel = ScreenManager.instance.progress.getLastLevel(gameMode.label);
        // Scroll amounts count from the top and points from the bottom, so height minus point y
        // converts between them. Subtracting a third of the screen places the level that far below
        // the top edge.
        float scrollPosition = mapData.getHeight() - mapData.getPoint(currentLevel).y - GameConfig.screenHeight / 3;

        setScrollY(scrollPosition);
        // Clamped to [0, map height - pane height] so the view stays inside the content.
        setScrollY(MathUtil.clamp(scrollPosition, 0, mapData.getHeight() - getHeight()));

        visualAmountX = amountX;
        visualAmountY = amountY;
    }

    /**
     * @param delta Time delta
     */
    @Override
    public void act(float delta)
    {
        // Height minus amountY is the content y at the view top. Both range bounds start at -1, so
        // the first act always rebuilds.
        if(mapData.getHeight() - amountY < rangeMin || mapData.getHeight() - amountY > rangeMax)
        {
            for(int j = 0; j < levelIcons.length; j++)
            {
                if(levelIcons[j] != null)
                {
                    levelIcons[j].remove();
                    levelIcons[j] = null;
                }

            }

            // Binary search for the level closest to the scroll position
            int levelIndex;
            float scrollPosition = mapData.getHeight() - amountY;
            int depth = 2;
            levelIndex = gameMode.limit / 2;
            // A higher y means an earlier level, so the index moves up, and the step halves each
            // round. With limit 100 the steps are 25, 12, 6, 3, 1, and at depth 128 the index
            // snaps to an end.
            while(Math.abs(mapData.getPoint( levelIndex).y - scrollPosition) >= getHeight())
            {
                depth *= 2;
                if(mapData.getPoint(levelIndex).y > scrollPosition)
                {
                    if (depth < gameMode.limit)
                    {
                        levelIndex += gameMode.limit / depth;
                    }
                    else
                    {
                        levelIndex = gameMode.limit;
                        break;
                    }
                    // right part
                } else
                {
                    if (depth < gameMode.limit)
                    {
                        levelIndex -= gameMode.limit / depth;
                    }
                    else
                    {
                        levelIndex = 1;
                        break;
                    }
                    // left
                }
            }

            // levelIndex ± 50 spans 101 levels before clamping, matching the 101 slots of
            // levelIcons.
            int startLevel = MathUtil.clampCount(levelIndex - 50, gameMode.limit);
            int endLevel = MathUtil.clampCount(levelIndex + 50,    gameMode.limit);

            int listIndex = 0;
            int currentLevel = ScreenManager.instance.progress.getLastLevel(gameMode.label);

            int level = startLevel;
            while(level <= endLevel)
            {
                Vector2 point = mapData.getPoint(level - 1);
                Group icon;
                // With a last level of 7, levels 1 to 7 get completed icons, 8 gets the current
                // icon, and 9 onward get closed icons.
                if(level <= currentLevel)
                {
                    icon = LevelIconFactory.createCompletedLevelIcon(gameMode, level);
                }
                else if(level == currentLevel + 1)
                {
                    icon = LevelIconFactory.createCurrentLevelIcon(gameMode, level);
                }
                else
                {
                    icon = LevelIconFactory.createClosedLevelIcon(gameMode, level);
                }
                icon.setPosition(point.x - icon.getWidth() /2, point.y - icon.getHeight() /2);

                levelIcons[listIndex] = icon;

                levelGroup.addActor(icon);

                listIndex++;
                level++;
            }
            // Slot 0 holds the lowest level, whose y is highest, so it marks the top of the
            // covered range. The last filled slot plus the view height marks the bottom. At either
            // map end the bound opens to full height or 0.
            rangeMax = startLevel == 1 ? mapData.getHeight() : levelIcons[0].y;
            rangeMin = endLevel == gameMode.limit ? 0 : levelIcons[listIndex - 1].y + getHeight();
        }
        super.act(delta);
    }

    /**
     * @param batch Batch
     * @param parentAlpha Parent alpha
     */
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Scroll amount in background heights, reduced to its fraction. A 1024 background at
        // amountY 1536 gives 0.5, so V runs from 0.5 to 1.5.
        float currPos = amountY / backgroundHeight;

        // convert to uv
        currPos %= 1;

        backgroundSprite.setV(currPos);
        // V2 is V plus one so the region always spans one texture height; values above 1 rely on
        // the texture's wrap mode.
        backgroundSprite.setV2(currPos + 1 );

        batch.setColor(new Color(1, 1, 1, 1));
        batch.draw(backgroundSprite, ViewZoom.width / 2 - backgroundSprite.regionWidth /2,
                                                    y + getHeight() - backgroundSprite.regionHeight);
        super.draw(batch, parentAlpha);
    }

    /**
     * @param y Scroll position
     */
    @Override
    public void setScrollY(float y)
    {
        // Sets the target and visual amounts together, so a scroll set here jumps with no
        // smoothing.
        amountY = y;
        visualAmountY = y;
    }
}
