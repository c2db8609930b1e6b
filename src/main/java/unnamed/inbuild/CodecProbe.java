package unnamed;

import kotlin.jvm.internal.Intrinsics;

// Members of CodecProbe that the build calls (the probe's default check, a check's readiness);
// its report JSON and candidate list stay parked
public abstract class CodecProbe {
    /**
     * 1280x720 at 60 fps, 10,000,000 bit/s, HEVC. isDefaultSpec compares against this with the
     * bitrate ignored.
     */
    public static final CodecSpec defaultSpec = new CodecSpec(new VideoFormat(1280, 720, 60, 10000000, 8, false, false, false, false), "video/hevc", false, "", false);

    /**
     * Accepts only decoder specs. Evidence must be null or match the spec. Verified and
     * Unsupported map directly. HDR, 4:4:4, non-8-bit, or evidence with any reason other than
     * "sample_missing" stays Pending. Anything else, including no evidence, is Prepare.
     */
    public static final SupportState resolveState(CodecSpec spec, CodecEvidence codecEvidence) {
        if (spec.getEncoder() || !(codecEvidence == null || codecEvidence.matchesCheck(spec))) {
            Requirements.fail("Failed requirement.");
            return null;
        }
        CodecState state = codecEvidence != null ? codecEvidence.state : null;
        if (state == CodecState.Verified) {
            return SupportState.Verified;
        }
        if (state == CodecState.Unsupported) {
            return SupportState.Unsupported;
        }
        if (spec.getFormat().getHdr() || spec.getFormat().getChroma444() || spec.getFormat().getBitDepth() != 8 || (codecEvidence != null && !Intrinsics.areEqual(codecEvidence.reason, "sample_missing"))) {
            return SupportState.Pending;
        }
        return SupportState.Prepare;
    }

    public static final boolean isDefaultSpec(CodecSpec spec) {
        CodecSpec defaultSpec2 = defaultSpec;
        // Copies the default bitrate into the spec, so specs that differ only in bitrate count as
        // default.
        VideoFormat format = spec.getFormat();
        return spec.copy(format.copy(format.getWidth(), format.getHeight(), format.getFps(), defaultSpec2.getFormat().getBitrate(), format.getBitDepth(), format.getLowLatency(), format.getHdr(), format.getChroma444(), format.getFullRange()), spec.getMime(), spec.getHardwareOnly(), spec.getProfile(), spec.getEncoder()).equals(defaultSpec2);
    }
}
