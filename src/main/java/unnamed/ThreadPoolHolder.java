package unnamed;

import java.util.Comparator;

/** Comparators chosen by index. 21: pairing records by this device's role in them. */
public final class ThreadPoolHolder implements Comparator<Object> {
    public final int index;

    public ThreadPoolHolder(int index) {
        this.index = index;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (index) {
            default:
                return ((StreamPlayer) a).role().compareTo(((StreamPlayer) b).role());
        }
    }
}
