package unnamed;

/**
 * The codec probe's default check: HEVC 1280x720 at 60 fps and 10 Mbit/s (CodecProbe.defaultSpec,
 * whose class stays parked).
 */
public final class ProbeDefaults {
    public static final CodecSpec defaultSpec = new CodecSpec(new VideoFormat(1280, 720, 60, 10000000, 8, false, false, false, false), "video/hevc", false, "", false);

    private ProbeDefaults() {}

    /** True for the default check with any bitrate. */
    public static boolean isDefaultSpec(CodecSpec spec) {
        VideoFormat f = spec.getFormat();
        VideoFormat withDefaultRate = new VideoFormat(f.getWidth(), f.getHeight(), f.getFps(), defaultSpec.getFormat().getBitrate(),
            f.getBitDepth(), f.getLowLatency(), f.getHdr(), f.getChroma444(), f.getFullRange());
        return new CodecSpec(withDefaultRate, spec.getMime(), spec.getHardwareOnly(), spec.getProfile(), spec.getEncoder()).equals(defaultSpec);
    }
}
