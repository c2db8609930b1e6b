/*
 * Index of chunk byte offsets keyed by each chunk's key. The constructor lays the chunks end to
 * end and stores, for each key, its list position, start and size. updateChunkSize later resizes
 * one chunk and shifts the starts of the others in place.
 */
package unnamed;

import java.util.ArrayList;

public final class OffsetIndex {
    public final ArrayList offsets;
    public final OffsetMap offsetMap;
    public final ArrayList chunks;
    public final int startIndex;
    public int cursor;
    public final LazyValue tracker;

    public OffsetIndex(int startIndex, ArrayList chunks) {
        this.chunks = chunks;
        this.startIndex = startIndex;
        if (startIndex < 0) {
            Preconditions2.checkArgument("Invalid start index");
        }
        ArrayList offsets = new ArrayList();
        this.offsets = offsets;
        final OffsetMap map = new OffsetMap();
        // Starts are running sums of sizes; e.g. sizes [10, 20, 30] give starts 0, 10 and 30.
        int offsetAccum = 0;
        int size = chunks.size();
        for (int i = 0; i < size; i++) {
            ChunkDescriptor chunk = (ChunkDescriptor) this.chunks.get(i);
            int key = chunk.key;
            int chunkSize = chunk.size;
            map.put(key, new ChunkOffset(i, offsetAccum, chunkSize));
            offsetAccum += chunkSize;
        }
        this.offsetMap = map;
        this.tracker = new LazyValue(new DataStoreTask(0, this));
    }

    /**
     * index is looked up as a chunk key, not a list position. Returns false for an unknown key and
     * true otherwise, even when the size is unchanged.
     */
    public final boolean updateChunkSize(int index, int size) {
        OffsetMap map = this.offsetMap;
        ChunkOffset offset = (ChunkOffset) map.get(index);
        if (offset != null) {
            int oldStart = offset.start;
            int old = offset.size;
            offset.size = size;
            int delta = size - old;
            if (delta != 0) {
                // shift every chunk that starts at or after the resized one
                Object[] values = map.values;
                long[] controls = map.controls;
                // Walks the map's control words and value array directly, eight slots per word,
                // and touches only entries whose control byte is below 128.
                int lastIndex = controls.length - 2;
                if (lastIndex >= 0) {
                    int i = 0;
                    while (true) {
                        long word = controls[i];
                        if ((~word << 7 & word & -9187201950435737472L) != -9187201950435737472L) {
                            boolean fullGroup = (~(i - lastIndex) >>> 31) == 0;
                            for (int bit = 0; bit < (fullGroup ? 8 : 8 - (~(i - lastIndex) >>> 31)); bit++) {
                                if ((255 & word) < 128) {
                                    ChunkOffset entry = (ChunkOffset) values[(i << 3) + bit];
                                    int entryStart = entry.start;
                                    // Continuing the example, resizing the 20-byte chunk to 25
                                    // gives delta 5 and moves the 30-byte chunk from 30 to 35. A
                                    // chunk sharing the old start, such as an empty one, moves
                                    // too, while the resized chunk keeps its start.
                                    if (entryStart >= oldStart && entry != offset) {
                                        int newStart = entryStart + delta;
                                        // A shift that would go negative leaves that start
                                        // unchanged.
                                        if (newStart >= 0) {
                                            entry.start = newStart;
                                        }
                                    }
                                }
                                word >>= 8;
                            }
                            if (!fullGroup) {
                                break;
                            }
                        }
                        if (i == lastIndex) {
                            break;
                        }
                        i++;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
