/*
 * Holds one bubble's row, colour index, sprite, size and horizontal bounds, and keeps start copies
 * of the size and bounds next to the current values.
 */
package com.galtara.bubbles.solver;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;

public final class BubbleView {
  public float startLeft, left;
  public float startRight, right;
  public float startSize, size;

  public float scale = 1f;
  public float offsetY = 0f;

  public int row;
  public int colorIndex;
  public boolean popped;

  /* Graphics fields */

  TextureRegion image;

  /**
   * Creates a new Bubble object with its bounds centred on x.
   */
  public BubbleView(int color, int row, float size, float x, float radius) {
    this.colorIndex = color;
    this.row = row;
    this.startSize = size;
    this.size  = size;
    setBounds(x, radius);
    popped = false;

    // Colour indices 0 to 5 each pick a sprite. Any other index leaves image null.
    switch (color) {
      case 0: this.image = Assets.atlas.findRegion("new_red"); break;
      case 1: this.image = Assets.atlas.findRegion("new_green"); break;
      case 2: this.image = Assets.atlas.findRegion("new_blue"); break;
      case 3: this.image = Assets.atlas.findRegion("new_cyan"); break;
      case 4: this.image = Assets.atlas.findRegion("new_magenta"); break;
      case 5: this.image = Assets.atlas.findRegion("new_yellow"); break;
    }
  }

  public final float getCenterX() { return (right + left) / 2f; }

  /**
   * Sets left and right to center minus and plus radius, and records both as the start bounds. For
   * center 10 and radius 3 they are 7 and 13, and getCenterX gives back 10.
   */
  public final void setBounds(float center, float radius) {
    this.left = center - radius;
    this.startLeft = left;
    this.right = center + radius;
    this.startRight = right;
  }
}
