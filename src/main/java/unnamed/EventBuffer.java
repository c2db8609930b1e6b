/*
 * Holds one public, raw-typed ArrayList that callers fill and read directly.
 */
package unnamed;

import java.util.ArrayList;

public final class EventBuffer {
    public final ArrayList items;

    public EventBuffer() {
        items = new ArrayList();
    }
}
