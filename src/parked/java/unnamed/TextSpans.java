/*
 * Helpers for picking out the spans of an AnnotatedText that fall in a character range.
 * filterSpans keeps the spans that pass an optional predicate and overlap the range by the rule of
 * overlaps, and moves their positions to be relative to the range start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class TextSpans {
    public static final AnnotatedText EMPTY;

    static {
        EMPTY = new AnnotatedText("");
    }

    /**
     * Returns null when n equals n2 or the text has no span list. When the range starts at 0 and
     * reaches the text's end, positions stay as they are: without a predicate the text's own list
     * is returned, otherwise a filtered copy.
     */
    public static final List filterSpans(final AnnotatedText annotatedText, final int n, final int n2, final Predicate predicate) {
        if (n != n2) {
            final List spans = annotatedText.spans;
            if (spans != null) {
                if (n != 0 || n2 < annotatedText.text.length()) {
                    final ArrayList list = new ArrayList(spans.size());
                    for (int size = spans.size(), i = 0; i < size; ++i) {
                        final SpanEntry spanEntry = (SpanEntry) spans.get(i);
                        boolean b;
                        if ((predicate != null && !(boolean) predicate.invoke(spanEntry.item)) || !overlaps(n, n2, spanEntry.start, spanEntry.end)) {
                            b = false;
                        } else {
                            b = true;
                        }
                        if (b) {
                            final String tagName = spanEntry.tag;
                            final SpanTag tag = (SpanTag) spanEntry.item;
                            // Start and end go through Color2.clamp with the range bounds and are
                            // then shifted back by n; the item must be a SpanTag or the cast
                            // throws.
                            list.add(new SpanEntry(Color2.clamp(spanEntry.start, n, n2) - n, Color2.clamp(spanEntry.end, n, n2) - n, tag, tagName));
                        }
                    }
                    return list;
                }
                if (predicate == null) {
                    return spans;
                }
                final ArrayList list2 = new ArrayList(spans.size());
                for (int size2 = spans.size(), j = 0; j < size2; ++j) {
                    final Object value = spans.get(j);
                    if ((boolean) predicate.invoke(((SpanEntry) value).item)) {
                        list2.add(value);
                    }
                }
                return list2;
            }
        }
        return null;
    }

    /**
     * True when [n, n2) and [n3, n4) share a position; touching ranges do not, so (0,3) and (3,5)
     * give false. An empty range counts when it lies strictly inside or starts where the other
     * range starts: (3,3) or (4,4) against (3,7) give true, but (7,7) gives false.
     */
    public static final boolean overlaps(final int n, final int n2, final int n3, final int n4) {
        boolean b = true;
        if (n >= n4 || n3 >= n2) {
            if (n != n2 && n3 != n4) {
                b = false;
            }
            if (!b || n != n3) {
                b = false;
            }
        }
        return b;
    }
}
