/*
 * The constructor reads only the group headers. Each group is an int count followed by that many
 * 4-byte entries; the loop records where the entries start and then skips over them. readRange
 * later seeks straight to each requested entry, so no other entries are read. Each entry packs two
 * 16-bit thresholds into one int.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Manages all the star threshold data. */
public final class LevelStarData {
    /** Thresholds decoded from one packed int. */
    public final class StarThresholds {
        public int index;
        public int high;
        public int low;
    }

    private Array<Long> offsets;
    private Array<Integer> lengths;
    private com.badlogic.gdx.files.FileHandle file;

    public LevelStarData(com.badlogic.gdx.files.FileHandle file) {
        this.file = file;
        offsets = new Array<>();
        lengths = new Array<>();

        try (RandomAccessFile raf = new RandomAccessFile(file.file(), "r")) {
            int numGroups = raf.readInt();

            for (int i = 0; i < numGroups; i++) {
                int length = raf.readInt();
                lengths.add(Integer.valueOf(length));
                // After the length has been read, the file pointer sits on this group's first
                // entry.
                offsets.add(raf.getFilePointer());
                // Skips the group's entries, 4 bytes each, to reach the next group's length.
                raf.seek(raf.getFilePointer() + length * 4);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getCause());
        }
    }

    public Array<StarThresholds> readRange(int groupIndex, int from, int to) {
        // Indices outside the group come back as null, so position k in the result always belongs
        // to index from + k. For example, with group length 10, the range -2 to 1 gives two nulls,
        // then entries 0 and 1.
        int boundedFrom = Math.min(Math.max(0, from), lengths.get(groupIndex));
        int boundedTo = Math.min(Math.max(0, to), lengths.get(groupIndex) - 1);

        try (RandomAccessFile raf = new RandomAccessFile(file.file(), "r")) {
            Array<StarThresholds> list = new Array<>(to - from + 1);

            for (int i = from; i <= to; i++) {
                if (i < boundedFrom || i > boundedTo) {
                    list.add((StarThresholds) null);
                    continue;
                }

                // Entry i sits at the group's start offset plus 4 * i.
                raf.seek(offsets.get(groupIndex) + (i * 4));

                int packed = raf.readInt();
                StarThresholds s = new StarThresholds();
                s.index = i;
                // An arithmetic shift keeps the sign of the top half, and the mask reads the low
                // half unsigned; e.g. 0x00030002 gives high 3 and low 2.
                s.high = packed >> 16;
                s.low = packed & 0xFFFF;
                list.add(s);
            }

            return list;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getCause());
        }
    }
}
