/*
 * TimelineBase subclass that adds nothing; the tag goes straight to the base.
 */
package unnamed;

public final class ReadOnlyTimeline extends TimelineBase {
    public ReadOnlyTimeline(TextValueUtil tag) {
        super(tag);
    }
}
