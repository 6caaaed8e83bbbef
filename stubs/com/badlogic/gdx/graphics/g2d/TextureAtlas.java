// Stand-in for libGDX's TextureAtlas (real name): reads a libGDX .atlas text file (pages, and
// regions with xy/size or bounds, offset(s) and index); the regions of one name are the frames of
// an animation, ordered by index. A region keeps the offsets offsetX, offsetY of a
// trimmed frame.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TextureAtlas {
  public final Array<AtlasRegion> b_3 = new Array<>();

  public static class AtlasRegion extends TextureRegion {
    public float offsetX, offsetY;
    public String name;
    int index = -1;
    int[] bounds = new int[4];

    AtlasRegion(Texture texture, String name) {
      super(texture);
      this.name = name;
    }

    /**
     * Unlike libGDX's AtlasRegion copy constructor, this one does not copy index, so the copy
     * keeps -1.
     */
    public AtlasRegion(AtlasRegion other) {
      super(other);
      offsetX = other.offsetX;
      offsetY = other.offsetY;
      name = other.name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  public TextureAtlas(com.badlogic.gdx.files.FileHandle file) {
    List<AtlasRegion> regions = new ArrayList<>();
    Texture page = null;
    AtlasRegion region = null;
    boolean pageNext = true;
    try (BufferedReader in =
        new BufferedReader(new InputStreamReader(file.read(), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null; ) {
        line = line.trim();
        int colon = line.indexOf(':');
        if (line.isEmpty()) {
          pageNext = true;
        } else if (colon < 0 && pageNext) {
          page = new Texture(file.sibling(line));
          region = null;
          pageNext = false;
        } else if (colon < 0) {
          region = new AtlasRegion(page, line);
          regions.add(region);
        } else if (region != null) {
          String key = line.substring(0, colon).trim();
          String[] v = line.substring(colon + 1).split(",");
          switch (key) {
            case "xy" -> set(region.bounds, 0, v);
            case "size" -> set(region.bounds, 2, v);
            case "bounds" -> set(region.bounds, 0, v);
            case "index" -> region.index = Integer.parseInt(v[0].trim());
            case "offset", "offsets" -> {
              region.offsetX = Integer.parseInt(v[0].trim());
              region.offsetY = Integer.parseInt(v[1].trim());
            }
            // Any other key, rotate and orig among them, is ignored, where libGDX's TextureAtlas
            // reads them.
            default -> {}
          }
        }
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // Sorting by name, then index, makes findRegion give a name's lowest index; libGDX keeps file
    // order, and its findRegion returns the first match in the file.
    regions.sort(Comparator.comparing((AtlasRegion r) -> r.name).thenComparingInt(r -> r.index));
    for (AtlasRegion r : regions) {
      r.region(r.bounds[0], r.bounds[1], r.bounds[2], r.bounds[3]);
      b_3.add(r);
    }
  }

  private static void set(int[] into, int from, String[] values) {
    for (int i = 0; i < values.length; i++) {
      into[from + i] = Integer.parseInt(values[i].trim());
    }
  }

  public AtlasRegion findRegion(String name) {
    for (AtlasRegion r : b_3) {
      if (r.name.equals(name)) {
        return r;
      }
    }
    return null;
  }
}
