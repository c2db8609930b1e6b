/*
 * Indexes a track's samples through parallel arrays of offsets, sizes, timestamps and flags, and
 * finds the sample nearest a given time. The constructor checks that these arrays have equal
 * lengths. When allSync is true, both searches run directly over timestamps, which must then be in
 * ascending order for the binary searches to be correct. Otherwise they run over sortedOrder,
 * which must list sample indices in ascending timestamp order, and the result is the sample index
 * read from it. Both searches return -1 for an empty index or when no sample qualifies.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex {


    /**
     * Passed in separately and not checked against the array lengths.
     */
    public final int sampleCount;

    public final TrackInfo trackId;

    public final int[] sizes;

    public final long[] offsets;
    public final long[] timestamps;

    public final int unitSize;
    public final int[] flagBits;
    /**
     * Its length is not checked; the non-sync searches only read the indices it lists.
     */
    public final int[] sortedOrder;
    public final boolean allSync;

    public final long durationUs;

    public ChunkIndex(TrackInfo id, long[] offsets, int[] sizes, int unitSize, long[] timestamps, int[] flagBits, int[] sortedOrder, boolean allSync, long durationUs, int sampleCount) {
        ModifierFactory.check(sizes.length == timestamps.length);
        ModifierFactory.check(offsets.length == timestamps.length);
        ModifierFactory.check(flagBits.length == timestamps.length);
        this.trackId = id;
        this.offsets = offsets;
        this.sizes = sizes;
        this.unitSize = unitSize;
        this.timestamps = timestamps;
        this.flagBits = flagBits;
        this.sortedOrder = sortedOrder;
        this.allSync = allSync;
        this.durationUs = durationUs;
        this.sampleCount = sampleCount;
        if (flagBits.length > 0) {
            // ORs a fixed bit into the last sample's flags. The caller's array is stored without a
            // copy, so the caller sees this change.
            flagBits[flagBits.length - 1] = flagBits[flagBits.length - 1] | 536870912;
        }
    }

    /**
     * Returns the sample at or before timeUs, or -1 when every sample is later.
     */
    public final int indexOfPrevious(long timeUs) {
        int index = -1;
        if (this.timestamps.length > 0) {
            if (this.allSync) {
                return MathUtils.binarySearchFloor(this.timestamps, timeUs, false);
            }
            int high = this.sortedOrder.length - 1;
            int low = 0;
            // Keeps the last sorted position whose time is at or before timeUs. For times 0, 10,
            // 10, 20 and timeUs 15, the loop ends at position 2. For timeUs 10 it also ends at 2,
            // and the exact match then steps back to position 1.
            while (low <= high) {
                int half = (high - low) / 2;
                int mid = low + half;
                if (this.timestamps[this.sortedOrder[mid]] <= timeUs) {
                    index = mid;
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            if (index != -1) {
                long foundTime = this.timestamps[this.sortedOrder[index]];
                if (foundTime == timeUs) {
                    // Step back to the first entry with the same timestamp
                    while (index > 0 && this.timestamps[this.sortedOrder[index - 1]] == foundTime) {
                        index--;
                    }
                }
                return this.sortedOrder[index];
            }
        }
        return -1;
    }

    public final int indexOfNext(long timeUs) {
        int index = -1;
        if (this.timestamps.length > 0) {
            if (this.allSync) {
                String tag = MathUtils.TAG;
                int binarySearch = Arrays.binarySearch(this.timestamps, timeUs);
                if (binarySearch < 0) {
                    // A miss yields the insertion point. For times 0, 10, 20 and timeUs 15 that is
                    // 2. For timeUs 25 it is 3, which is past the end, so the method returns -1.
                    return ~binarySearch < this.timestamps.length ? ~binarySearch : -1;
                }
                // Move to the last entry with the same timestamp
                while (true) {
                    int next = binarySearch + 1;
                    if (next >= this.timestamps.length || this.timestamps[next] != timeUs) {
                        return binarySearch;
                    }
                    binarySearch = next;
                }
            }
            int high = this.sortedOrder.length - 1;
            int low = 0;
            while (low <= high) {
                int half = (high - low) / 2;
                int mid = low + half;
                // Keeps the first sorted position whose time is at or after timeUs.
                if (this.timestamps[this.sortedOrder[mid]] >= timeUs) {
                    index = mid;
                    high = mid - 1;
                } else {
                    low = mid + 1;
                }
            }
            if (index != -1) {
                long foundTime = this.timestamps[this.sortedOrder[index]];
                if (foundTime == timeUs) {
                    // Step forward to the last entry with the same timestamp
                    while (index < this.sortedOrder.length - 1 && this.timestamps[this.sortedOrder[index + 1]] == foundTime) {
                        index++;
                    }
                }
                return this.sortedOrder[index];
            }
        }
        return -1;
    }
}
