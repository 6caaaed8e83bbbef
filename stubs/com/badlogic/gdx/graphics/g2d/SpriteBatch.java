// Stand-in for libGDX's SpriteBatch: nothing is rasterised; each draw is logged
// in DrawLog in stage coordinates (after the groups' transforms) with the batch colour.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;
import java.util.ArrayDeque;
import java.util.Locale;

public class SpriteBatch implements Batch {
  private final com.badlogic.gdx.graphics.Color color = new com.badlogic.gdx.graphics.Color(1, 1, 1, 1);
  private float tx, ty, sx = 1, sy = 1;
  private final ArrayDeque<float[]> saved = new ArrayDeque<>();

  /**
   * An empty body: draws are logged even without begin, whereas libGDX's SpriteBatch throws
   * IllegalStateException for a draw outside begin and end.
   */
  public void begin() {}

  public void end() {}

  public void setColor(float r, float g, float bl, float alpha) {
    color.set(r, g, bl, alpha);
  }

  public void setColor(com.badlogic.gdx.graphics.Color c) {
    color.set(c.r, c.g, c.b, c.a);
  }

  public void draw(TextureRegion region, float x, float y) {
    draw(region, x, y, region.regionWidth, region.regionHeight);
  }

  public void draw(TextureRegion region, float x, float y, float width, float height) {
    log(region.toString(), x, y, width, height);
  }

  public void draw(com.badlogic.gdx.graphics.Texture texture, float x, float y, float width, float height) {
    log(texture.toString(), x, y, width, height);
  }

  /** Nothing is projected: the log keeps stage coordinates. */
  public void setProjectionMatrix(Matrix4 projection) {}

  public void log(String what, float x, float y, float width, float height) {
    DrawLog.record(String.format(Locale.ROOT, "%s %.0f,%.0f %.0fx%.0f %s",
        what, tx + x * sx, ty + y * sy, width * sx, height * sy, color));
  }

  public void pushTransform(float x, float y, float originX, float originY, float scaleX, float scaleY) {
    saved.push(new float[] {tx, ty, sx, sy});
    tx += sx * (x + originX - originX * scaleX);
    ty += sy * (y + originY - originY * scaleY);
    sx *= scaleX;
    sy *= scaleY;
  }

  public void popTransform() {
    float[] s = saved.pop();
    tx = s[0];
    ty = s[1];
    sx = s[2];
    sy = s[3];
  }
}
