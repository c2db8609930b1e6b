/*
 * Holds one immutable help topic, with key set to the id so that a list can use the id as a stable
 * item key.
 */
package unnamed;

import java.util.List;

/** One help topic: its id (also its key), title, one-line summary, icon and paragraphs. */
public final class SourceList {
    public final String id;
    public final String title;
    public final String summary;
    public final int iconRes;
    public final List<String> paragraphs;
    /**
     * Always the same object as id, so two topics with the same id share a key.
     */
    public final Object key;

    public SourceList(String id, String title, String summary, int iconRes, List<String> paragraphs) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.iconRes = iconRes;
        this.paragraphs = paragraphs;
        this.key = id;
    }
}
