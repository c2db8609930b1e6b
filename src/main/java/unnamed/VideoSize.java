package unnamed;

import java.util.Objects;

/** The video format a codec query asks a decoder for. */
public final class VideoSize {
    public static final Companion Companion = new Companion();

    public final int width;
    public final int height;
    public final int fps;
    public final int bitrateBps;
    public final int bitDepth;
    public final boolean lowLatency;
    public final boolean hdr;
    public final boolean extended;
    public final boolean fullRange;

    /** Bit 0x80 of defaults leaves extended at its default, false. */
    public VideoSize(int width, int height, int fps, int bitrateBps, int bitDepth, boolean lowLatency, boolean hdr,
                     boolean extended, boolean fullRange, int defaults) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrateBps = bitrateBps;
        this.bitDepth = bitDepth;
        this.lowLatency = lowLatency;
        this.hdr = hdr;
        this.extended = (defaults & 0x80) == 0 && extended;
        this.fullRange = fullRange;
    }

    /**
     * A stream size the app can decode and show: both sides even and positive, the long side at
     * most 7680 and the short side at most 4320 (8K).
     */
    public static boolean isSupportedSize(int width, int height) {
        return width > 0 && height > 0 && width % 2 == 0 && height % 2 == 0
                && Math.max(width, height) <= 7680 && Math.min(width, height) <= 4320;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VideoSize)) {
            return false;
        }
        VideoSize o = (VideoSize) other;
        return width == o.width && height == o.height && fps == o.fps && bitrateBps == o.bitrateBps
                && bitDepth == o.bitDepth && lowLatency == o.lowLatency && hdr == o.hdr && extended == o.extended
                && fullRange == o.fullRange;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, fps, bitrateBps, bitDepth, lowLatency, hdr, extended, fullRange);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
