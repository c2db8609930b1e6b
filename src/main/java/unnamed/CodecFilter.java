package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * One piece of codec evidence from the host's capabilities: the query that was checked, its
 * outcome and, when the outcome is not final, the reason.
 */
public final class CodecFilter {
    /** The keys an evidence entry may carry. */
    public static final Set KEYS = SetsKt.setOf(new String[]{"check", "status", "reason"});

    public final CodecQuery query;
    public final SupportState status;
    public final String reason;

    public CodecFilter(CodecQuery query, SupportState status, String reason) {
        this.query = query;
        this.status = status;
        this.reason = reason;
    }

    /**
     * Rates query by its evidence. Evidence about another query counts as none. A Verified or
     * Unsupported outcome is final. Otherwise a plain 8-bit SDR query can be prepared when there
     * is no evidence or the evidence only lacks a sample; anything else stays Pending.
     */
    public static SupportState evaluate(CodecQuery query, CodecFilter evidence) {
        if (evidence != null && evidence.query.matchKey().equals(query.matchKey())) {
            if (evidence.status == SupportState.Verified || evidence.status == SupportState.Unsupported) {
                return evidence.status;
            }
        } else {
            evidence = null;
        }
        VideoSize size = query.videoSize;
        if (!size.hdr && !size.extended && size.bitDepth == 8
                && (evidence == null || "sample_missing".equals(evidence.reason))) {
            return SupportState.Prepare;
        }
        return SupportState.Pending;
    }
}
