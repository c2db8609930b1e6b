/*
 * Immutable value for a chapter table-of-contents frame labelled "CTOC", holding an id, two flags,
 * child ids and nested frames.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends LabeledValue {
    public final String id;
    public final boolean hasEncryption;
    public final boolean isCompressed;
    public final String[] childIds;
    public final LabeledValue[] subFrames;

    public ChapterTocFrame(String id, boolean hasEncryption, boolean isCompressed, String[] childIds, LabeledValue[] subFrames) {
        super("CTOC");
        this.id = id;
        this.hasEncryption = hasEncryption;
        this.isCompressed = isCompressed;
        this.childIds = childIds;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class<?> cls = obj.getClass();
                if (ChapterTocFrame.class == cls) {
                    ChapterTocFrame that = (ChapterTocFrame) obj;
                    // Both arrays are compared element by element, and a null id on this frame
                    // throws NullPointerException.
                    return this.hasEncryption == that.hasEncryption && this.isCompressed == that.isCompressed && this.id.equals(that.id) && Arrays.equals(this.childIds, that.childIds) && Arrays.equals(this.subFrames, that.subFrames);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers only the flags and the id, which equal frames always share, so it agrees
        // with equals. For example, flags true and false give 31 × 528 + 0 = 16368 before the id
        // is mixed in.
        int result = (31 * ((this.hasEncryption ? 1 : 0) + 527)) + (this.isCompressed ? 1 : 0);
        return (result * 31) + this.id.hashCode();
    }
}
