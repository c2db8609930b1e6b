package unnamed;

/**
 * How well a stream setting is known to work on the host's decoder: Verified by evidence, Prepare
 * (a probe can prepare it), Pending (unknown yet) or Unsupported. StreamingSettings maps the
 * ordinals 0 and 3, so the order stays.
 */
public enum SupportState {
    Verified,
    Prepare,
    Pending,
    Unsupported;

    /**
     * Rates a decode check by its evidence, which must be about that same check. A Verified or
     * Unsupported outcome is final. Otherwise a plain 8-bit SDR check can be prepared when there is
     * no evidence or the evidence only lacks a sample; anything else stays Pending.
     */
    public static SupportState evaluate(CodecSpec check, CodecEvidence evidence) {
        if (check.isEncoder() || (evidence != null && !evidence.check.equals(check))) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (evidence != null && evidence.state == CodecState.Verified) {
            return Verified;
        }
        if (evidence != null && evidence.state == CodecState.Unsupported) {
            return Unsupported;
        }
        VideoFormat format = check.getFormat();
        if (!format.getHdr() && !format.getChroma444() && format.getBitDepth() == 8
                && (evidence == null || "sample_missing".equals(evidence.reason))) {
            return Prepare;
        }
        return Pending;
    }
}
