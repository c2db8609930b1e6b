package unnamed;

/** App members of MediaUtil; its library internals stay parked. */
public final class MediaUtil {
    private MediaUtil() {
    }

    /**
     * Each side must be at least 2, the longer side at most 3840, the shorter at most 2160, and
     * the total at most 8,294,400 pixels (3840x2160). 2160x3840 passes and 4096x2048 fails. The
     * long cast keeps the product from overflowing int.
     */
    public static final boolean isValidResolution(final int width, final int height) {
        return Math.min(width, height) >= 2 && Math.max(width, height) <= 3840 && Math.min(width, height) <= 2160 && (long) width * height <= 8294400L;
    }
}
