/*
 * A read-only List view over a CameraProfile array. The array is kept by reference and not copied,
 * so later changes to it show through. AbstractList leaves add and set unsupported.
 */
package unnamed;

import java.util.AbstractList;

/** The constants of CameraProfile as a list, read by ordinal. */
public final class ProfileList extends AbstractList<CameraProfile> {
    private final CameraProfile[] values;

    public ProfileList(CameraProfile[] values) {
        this.values = values;
    }

    @Override
    public CameraProfile get(int index) {
        // An index outside 0 to size minus 1 throws ArrayIndexOutOfBoundsException from the array
        // access.
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }

    public int getSize() {
        return values.length;
    }

    public int count() {
        return values.length;
    }
}
