/*
 * Names three encoder tunings and maps each to a bits-per-pixel factor, with a shared ProfileList
 * of all values under two names.
 */
package unnamed;

/**
 * Encoder tuning of the webcam stream, stored and sent as its ordinal: latency first, balanced by
 * default, quality last.
 */
public enum CameraProfile {
    LATENCY,
    BALANCED,
    QUALITY;

    public static final ProfileList PROFILES = new ProfileList(values());
    public static final ProfileList entries = PROFILES;

    /** Bits per pixel and frame the automatic bitrate uses for this tuning. */
    public double bitsPerPixel() {
        switch (this) {
            case LATENCY: return 0.07;
            case QUALITY: return 0.15;
            // BALANCED, having no case of its own, takes this branch.
            default: return 0.1;
        }
    }
}
