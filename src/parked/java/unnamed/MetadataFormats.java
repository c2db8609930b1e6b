/*
 * At class load, builds two TrackBuilder objects, one given "application/id3" and one
 * "application/x-scte35" through setArtist. It also holds a cached hash, and hashCode, equals and
 * toString raise NullPointerException in the cases traced below.
 */
package unnamed;

public final class MetadataFormats implements Labeled {

    public int hash;

    static {
        TrackBuilder id3Builder = new TrackBuilder();
        id3Builder.setArtist("application/id3");
        id3Builder.build();
        TrackBuilder scte35Builder = new TrackBuilder();
        scte35Builder.setArtist("application/x-scte35");
        scte35Builder.build();
    }

    @Override
    public final int hashCode() {
        // A nonzero cached hash is returned; zero reaches throw null, which raises
        // NullPointerException.
        int i2 = this.hash;
        if (i2 == 0) {
            throw null;
        }
        return i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MetadataFormats.class != obj.getClass()) {
            return false;
        }
        MetadataFormats other = (MetadataFormats) obj;
        // Both comparisons are constant and true, so any distinct instance of this class reaches
        // throw null and raises NullPointerException.
        if (0L == 0L && 0L == 0L) {
            throw null;
        }
        return false;
    }

    @Override
    public final String toString() {
        String.valueOf(0L).length();
        String.valueOf(0L).length();
        throw null;
    }
}
