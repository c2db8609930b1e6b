/*
 * Lists the backend codes a backend packet can carry. Only UNKNOWN, with code 3, is defined.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** The host's video capture backend, as its code arrives in a backend packet (type 6). */
public enum VideoBackend {
    UNKNOWN(3);

    public final int code;

    VideoBackend(int code) {
        this.code = code;
    }

    /**
     * values() returns a new array on each call, so every call gives a fresh fixed-size list.
     */
    public static List<VideoBackend> getEntries() {
        return Arrays.asList(values());
    }
}
