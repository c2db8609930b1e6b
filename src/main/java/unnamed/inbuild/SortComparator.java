package unnamed;

import android.media.MediaCodecInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * SortComparator's case 2: the decoder the codec probe verified for a query comes first
 * (CodecUtil.getDecoderInfos). The rest of the merged class stays parked
 * (src/parked/java/unnamed/SortComparator.java).
 */
public final class SortComparator implements Comparator {
    public final Object delegate;
    public final int kind;

    public SortComparator(int kind, Object obj) {
        this.kind = kind;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object a, Object b) {
                CodecEvidence filter = (CodecEvidence) this.delegate;
                boolean aIsNoMatch = !Intrinsics.areEqual(
                        ((MediaCodecInfo) a).getName(),
                        filter != null ? filter.component : null);
                boolean bIsNoMatch = !Intrinsics.areEqual(
                        ((MediaCodecInfo) b).getName(),
                        filter != null ? filter.component : null);
                return Intrinsics.compare(aIsNoMatch ? 1 : 0, bIsNoMatch ? 1 : 0);
    }
}
