/*
 * Track slot that ranks formats by pixel area. Its eligibility is 1 when the renderer flags
 * support the format and 0 otherwise. It never counts as compatible with another slot, and
 * compareTo orders slots by area, where -1 marks an unknown width or height.
 */
package unnamed;

public final class AreaComparableSize extends TrackSlot implements Comparable {
    public final int orientation;
    public final int area;

    public AreaComparableSize(int trackIndex, TrackGroup group, int index, TrackParameters parameters, int support) {
        super(trackIndex, group, index);
        this.orientation = FormatSupport.isSupported(support, parameters.rendererFlags) ? 1 : 0;
        TrackFormat format = this.entry;
        int width = format.width;
        int area = -1;
        if(width != -1) {
            int height = format.height;
            if(height != -1) {
                // For example, 1920 by 1080 gives 2073600. A width or height of -1 leaves area at
                // -1, so such formats sort below any positive area.
                area = width * height;
            }
        }

        this.area = area;
    }

    @Override
    public final int getSelectionEligibility() {
        return this.orientation;
    }

    @Override
    public final boolean isCompatibleWith(TrackSlot other) {
        return false;
    }

    @Override
    public final int compareTo(Object o) {
        AreaComparableSize other = (AreaComparableSize) o;
        return Integer.compare(this.area, other.area);
    }
}
