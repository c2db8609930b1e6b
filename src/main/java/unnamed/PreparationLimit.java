/*
 * An immutable value of seven limits. The constructor copies its arguments into final fields in
 * order, and nothing here checks that minimums stay below maximums or that alignments are
 * positive.
 */
package unnamed;

/** A decoder's size, alignment and frame-rate limits that a probe can prepare a stream within. */
public final class PreparationLimit {
    public final int widthMin;
    public final int widthMax;
    public final int heightMin;
    public final int heightMax;
    public final int widthAlignment;
    public final int heightAlignment;
    /**
     * Only the frame-rate limit is a double, so a fractional maximum is kept exactly as given.
     */
    public final double maxFps;

    public PreparationLimit(int widthMin, int widthMax, int heightMin, int heightMax, int widthAlignment,
                            int heightAlignment, double maxFps) {
        this.widthMin = widthMin;
        this.widthMax = widthMax;
        this.heightMin = heightMin;
        this.heightMax = heightMax;
        this.widthAlignment = widthAlignment;
        this.heightAlignment = heightAlignment;
        this.maxFps = maxFps;
    }
}
