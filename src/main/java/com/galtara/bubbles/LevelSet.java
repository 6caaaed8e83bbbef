/*
 * The constructor reads the header and keeps it in memory, and readLevel later reads single maps
 * from the file on demand. Each readLevel call opens the file again, seeks to the stored offset,
 * and lets TileMap.read parse from there. The header's string table is attached to every map that
 * is returned. All reads use RandomAccessFile, so integers are big-endian and strings use modified
 * UTF-8.
 */
package com.galtara.bubbles;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads tile maps that are stored in groups inside one file. */
public final class LevelSet {
    /** File offsets of the maps in one group. */
    public static final class Group {
        public int size;
        public int[] offsets;
    }

    private String[] strings;
    private Group[] groups;
    private com.badlogic.gdx.files.FileHandle source;

    public LevelSet(com.badlogic.gdx.files.FileHandle file) {
        this.source = file;

        try (RandomAccessFile raf = new RandomAccessFile(file.file(), "r")) {
            // Header layout: an int count and that many strings, then an int group count, and for
            // each group an int size followed by that many int offsets.
            strings = new String[raf.readInt()];

            for (int i = 0; i < strings.length; i++) {
                strings[i] = raf.readUTF();
            }

            groups = new Group[raf.readInt()];

            for (int i = 0; i < groups.length; i++) {
                groups[i] = new Group();
                groups[i].size = raf.readInt();
                groups[i].offsets = new int[groups[i].size];

                for (int j = 0; j < groups[i].size; j++) {
                    groups[i].offsets[j] = raf.readInt();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException's cause is wrapped and the stack trace is printed first.
            throw new RuntimeException(e.getCause());
        }
    }

    public int getGroupSize(int groupIndex) {
        return groups[groupIndex].size;
    }

    public TileMap readLevel(int groupIndex, int levelIndex) {
        try (RandomAccessFile raf = new RandomAccessFile(source.file(), "r")) {
            // Neither index is checked, so an out-of-range index throws
            // ArrayIndexOutOfBoundsException.
            raf.seek(groups[groupIndex].offsets[levelIndex]);
            TileMap tileMap = TileMap.read(raf);
            // Every map returned shares this same array instance.
            tileMap.tileNames = strings;
            return tileMap;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getCause());
        }
    }
}
