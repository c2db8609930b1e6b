/*
 * Interface giving a count, frame lists for a timeUs, and per-index offsets.
 */
package unnamed;

import java.util.ArrayList;

public interface IndexedFrameSource {
    int getCount();

    ArrayList getFrames(long timeUs);

    long getOffset(int index);
}
