/*
 * Pairs a text string with a list of items; the constructor stores both exactly as given, without
 * copying.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TextList {
    public static final int EMPTY_INDEX = 0;
    public final List items;
    public final String text;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public TextList(String str, List list) {
        this.text = str;
        this.items = list;
    }
}
