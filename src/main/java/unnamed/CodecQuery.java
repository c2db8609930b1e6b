package unnamed;

/** A question to a decoder: can it decode (or encode) this video format with this MIME type. */
public final class CodecQuery {
    public static final Companion Companion = new Companion();

    public final VideoSize videoSize;
    public final String mimeType;
    public final boolean encode;
    public final String profile;

    public CodecQuery(VideoSize videoSize, String mimeType, boolean encode, String profile) {
        this.videoSize = videoSize;
        this.mimeType = mimeType;
        this.encode = encode;
        this.profile = profile;
    }

    /** Bits 0x4 and 0x8 of defaults leave encode false and profile empty. */
    public CodecQuery(VideoSize videoSize, String mimeType, int defaults) {
        this(videoSize, mimeType, false, "");
    }

    /**
     * The key evidence is matched on: direction, MIME type, profile and the format, for example
     * "decode video/avc  1920x1080@60 20000000bps 8bit".
     */
    public String matchKey() {
        VideoSize size = videoSize;
        return (encode ? "encode " : "decode ") + mimeType + " " + profile + " " + size.width + "x" + size.height
                + "@" + size.fps + " " + size.bitrateBps + "bps " + size.bitDepth + "bit"
                + (size.lowLatency ? " lowLatency" : "") + (size.hdr ? " hdr" : "")
                + (size.extended ? " extended" : "") + (size.fullRange ? " fullRange" : "");
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
