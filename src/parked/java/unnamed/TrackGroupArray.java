/*
 * Immutable list of TrackGroup values with value equality and a cached hash; EMPTY is a shared
 * instance with no groups.
 */
package unnamed;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(new TrackGroup[0]);

    static {
        String label = MathUtils.LABEL;
        Integer.toString(0, 36);
    }

    public final int length;
    public final ImmutableArray trackGroups;
    public int hashCache;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = ImmutableList.copyOf(trackGroups);
        this.length = trackGroups.length;

        // Every pair is compared, so n groups cost n(n-1)/2 equals calls; duplicates are only
        // logged, and construction still succeeds.
        for (int i = 0; i < this.trackGroups.size; ++i) {
            for (int j = i + 1; j < this.trackGroups.size; ++j) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(j))) {
                    CharChecks.logError("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }

    }

    public final TrackGroup getTrackGroup(int index) {
        return (TrackGroup) this.trackGroups.get(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && TrackGroupArray.class == obj.getClass()) {
            TrackGroupArray other = (TrackGroupArray) obj;
            return this.length == other.length && this.trackGroups.equals(other.trackGroups);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Zero marks the hash as not yet computed, so a list whose hash is zero recomputes it on
        // every call; threads racing here at worst compute the same value twice.
        if (this.hashCache == 0) {
            this.hashCache = this.trackGroups.hashCode();
        }

        return this.hashCache;
    }

    @Override
    public final String toString() {
        return this.trackGroups.toString();
    }

}
