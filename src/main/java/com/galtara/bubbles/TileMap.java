/*
 * Decodes a tile map from a binary stream: a signed byte count of double parameters followed by
 * those doubles, then signed byte width and height, then run-length pairs of count and tile id
 * that fill tileIds row by row until width × height cells are set. tileAt reads the decoded ids;
 * read leaves tileNames unset.
 */
package com.galtara.bubbles;

import java.io.DataInput;
import java.io.IOException;

public final class TileMap {
    public String [] tileNames;
    public int [] tileIds;
    public double [] parameters;
    public int width, height;

    public static TileMap read(DataInput input) throws IOException {
        TileMap res = new TileMap();
        byte parametersCount = input.readByte();
        if (parametersCount < 0) {
            throw new IOException("Invalid parameter count: " + parametersCount);
        }
        res.parameters = new double[parametersCount];
        for (int i = 0; i < parametersCount; i++) {
            res.parameters[i] = input.readDouble();
        }

        // Each size is one signed byte, so the largest accepted map is 127 × 127 and a byte above
        // 127 reads as negative and is rejected.
        res.width = input.readByte();
        res.height = input.readByte();
        if (res.width < 0 || res.height < 0) {
            throw new IOException("Invalid map size: " + res.width + "x" + res.height);
        }
        res.tileIds = new int[res.width*res.height];

        int readLength=0;

        // run-length encoded: count followed by tile id
        while(readLength < res.width*res.height) {
            // A run of zero or negative length fills nothing but still consumes its two bytes;
            // tile ids are signed bytes, so they range from -128 to 127.
            byte length = input.readByte();
            byte tileId = input.readByte();
            if (length > res.tileIds.length - readLength) {
                throw new IOException("Run length " + length + " exceeds map size");
            }
            for(int i=0;i<length;i++) {
                res.tileIds[readLength++] = tileId;
            }
        }
        return res;
    }

    public final int tileAt(int x, int y) {
        // Row-major: with width 10, x 3 and y 2 read index 23; x must stay below width or the
        // index lands in the next row.
        return tileIds[y*width+x];
    }
}
