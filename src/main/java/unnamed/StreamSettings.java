package unnamed;

/**
 * Requested webcam encoding: a bitrate in bits per second (0 picks one from the size, rate and
 * profile) and the encoder tuning profile.
 */
public final class StreamSettings {
    public final int bitrate;
    public final CameraProfile profile;

    public StreamSettings(int bitrate, CameraProfile profile) {
        if (bitrate < 0) throw new IllegalArgumentException("Failed requirement.");
        this.bitrate = bitrate;
        this.profile = profile;
    }

    /** The bitrate to encode at for a width x height picture at the mode's frame rate. */
    public int resolveBitrate(int width, int height, CameraMode mode) {
        if (bitrate > 0) return bitrate;
        return (int) Math.min(200_000_000L, Math.round((double) width * height * mode.fps * profile.bitsPerPixel()));
    }

    /**
     * Throws when a chosen bitrate lies outside the encoder's range for the mode; 0 (automatic)
     * always passes.
     */
    public void validate(int minBitrate, int maxBitrate, CameraMode mode) {
        if (bitrate != 0 && (bitrate < minBitrate || bitrate > maxBitrate))
            throw new IllegalArgumentException("Bitrate not supported for " + mode.width + "x" + mode.height + " at " + mode.fps + " fps");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StreamSettings && ((StreamSettings) o).bitrate == bitrate
            && ((StreamSettings) o).profile == profile;
    }

    @Override
    public int hashCode() {
        return bitrate * 31 + profile.hashCode();
    }

    @Override
    public String toString() {
        return "StreamSettings(bitrate=" + bitrate + ", profile=" + profile + ")";
    }
}
