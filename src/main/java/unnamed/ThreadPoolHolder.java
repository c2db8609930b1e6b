/*
 * Chooses the ordering by index on every compare. Index 20 casts both arguments to File, and the
 * file with the older lastModified sorts first. Every other index casts both to StreamPlayer and
 * orders them by their role string.
 */
package unnamed;

import java.util.Comparator;

/**
 * Comparators chosen by index. 20: cached artwork files, least recently used first (the games
 * panel's artwork cache trim); 21: pairing records by this device's role in them.
 */
public final class ThreadPoolHolder implements Comparator<Object> {
    public final int index;

    public ThreadPoolHolder(int index) {
        this.index = index;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (index) {
            case 20:
                // Long.compare avoids the overflow that subtracting two timestamps could cause. A
                // missing file reports 0, so it sorts first.
                return Long.compare(((java.io.File) a).lastModified(), ((java.io.File) b).lastModified());
            default:
                return ((StreamPlayer) a).role().compareTo(((StreamPlayer) b).role());
        }
    }
}
