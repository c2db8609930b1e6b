/*
 * Holds a parent reference and a growable message list that starts with the constructor string.
 */
package unnamed;

import java.util.ArrayList;

public final class MessageList {
    public final ft5 parent;
    public final ArrayList messages = new ArrayList();

    public MessageList(ft5 parent, String str) {
        this.parent = parent;
        messages.add(str);
    }
}
