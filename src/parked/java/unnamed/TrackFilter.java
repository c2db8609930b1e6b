/*
 * Predicate whose test is chosen by an integer kind, with five shared instances. They match
 * iTunSMPB metadata entries or frames, non-generic items, map entries with a non-null key, and
 * non-null strings.
 */
package unnamed;

import java.util.Map;

public final class TrackFilter implements ItemPredicate {
    public static final TrackFilter ITUNES_ENTRY = new TrackFilter(0);
    public static final TrackFilter SMPB_TAG = new TrackFilter(1);
    public static final TrackFilter NOT_GENERIC = new TrackFilter(2);
    public static final TrackFilter NON_NULL_ENTRY = new TrackFilter(3);
    public static final TrackFilter NON_NULL_STRING = new TrackFilter(4);
    public final int kind;

    public TrackFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Each kind casts obj to a different type, so passing the wrong type for an instance
        // throws ClassCastException.
        switch (this.kind) {
            case 0: {
                MetadataEntry entry = (MetadataEntry) obj;
                // Both the domain and the key must match, and a null domain or key throws.
                return entry.domain.equals("com.apple.iTunes") && entry.key.equals("iTunSMPB");
            }
            case 1: {
                return ((TaggedFrame) obj).description.equals("iTunSMPB");
            }
            case 2: {
                MetadataItem item = (MetadataItem) obj;
                int mode = MetadataParser.defaultMode;
                return !(item instanceof GenericItem);
            }
            case 3: {
                return ((Map.Entry) obj).getKey() != null;
            }
            // Any kind outside 0–3, including NON_NULL_STRING's 4, tests obj as a non-null string.
            default: {
                return (String) obj != null;
            }
        }
    }
}
