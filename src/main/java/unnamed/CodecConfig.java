/*
 * Holds a stream's video settings as a value with equality over all eleven fields. A second
 * constructor takes a defaults mask. copy rebuilds a config with a new bitrate unless the keep
 * mask says to keep the old one. In both masks a set bit means the default or existing value wins
 * over the argument.
 */
package unnamed;

import java.util.Objects;

/** The video part of a stream setting as the decoder sees it. */
public final class CodecConfig {
    public final String codec;
    public final String fpsMode;
    public final int width;
    public final int height;
    public final int fps;
    public final int bitrateBps;
    public final int bitDepth;
    public final boolean latencyOverSmoothness;
    public final boolean hdr;
    public final boolean extended;
    public final boolean fullRange;

    public CodecConfig(String codec, String fpsMode, int width, int height, int fps, int bitrateBps, int bitDepth,
                       boolean latencyOverSmoothness, boolean hdr, boolean extended, boolean fullRange) {
        this.codec = codec;
        this.fpsMode = fpsMode;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrateBps = bitrateBps;
        this.bitDepth = bitDepth;
        this.latencyOverSmoothness = latencyOverSmoothness;
        this.hdr = hdr;
        this.extended = extended;
        this.fullRange = fullRange;
    }

    /** Bit 0x200 of defaults leaves extended at its default, false. */
    public CodecConfig(String codec, String fpsMode, int width, int height, int fps, int bitrateBps, int bitDepth,
                       boolean latencyOverSmoothness, boolean hdr, boolean extended, boolean fullRange, int defaults) {
        // Defaults 0x200 with extended true yields extended false; defaults 0 keeps whatever
        // extended was passed.
        this(codec, fpsMode, width, height, fps, bitrateBps, bitDepth, latencyOverSmoothness, hdr,
                (defaults & 0x200) == 0 && extended, fullRange);
    }

    /** Copies base; each field whose bit is clear in keep takes the argument (here only bitrateBps, bit 0x20). */
    public static CodecConfig copy(CodecConfig base, int bitrateBps, int keep) {
        // With keep 0x20 the base bitrate stays and the argument is ignored. With keep 0, a base
        // of 8000000 and an argument of 12000000 gives 12000000. Every other field comes from
        // base.
        return new CodecConfig(base.codec, base.fpsMode, base.width, base.height, base.fps,
                (keep & 0x20) != 0 ? base.bitrateBps : bitrateBps, base.bitDepth, base.latencyOverSmoothness,
                base.hdr, base.extended, base.fullRange);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CodecConfig)) {
            return false;
        }
        CodecConfig o = (CodecConfig) other;
        // All eleven fields take part, including those toString leaves out.
        return codec.equals(o.codec) && fpsMode.equals(o.fpsMode) && width == o.width && height == o.height
                && fps == o.fps && bitrateBps == o.bitrateBps && bitDepth == o.bitDepth
                && latencyOverSmoothness == o.latencyOverSmoothness && hdr == o.hdr && extended == o.extended
                && fullRange == o.fullRange;
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same fields equals compares, so equal configs hash equally.
        return Objects.hash(codec, fpsMode, width, height, fps, bitrateBps, bitDepth, latencyOverSmoothness, hdr,
                extended, fullRange);
    }

    @Override
    public String toString() {
        // latencyOverSmoothness, extended and fullRange are not printed, so two configs may print
        // alike yet be unequal.
        return "CodecConfig(codec=" + codec + ", fpsMode=" + fpsMode + ", width=" + width + ", height=" + height
                + ", fps=" + fps + ", bitrateBps=" + bitrateBps + ", bitDepth=" + bitDepth + ", hdr=" + hdr + ")";
    }
}
