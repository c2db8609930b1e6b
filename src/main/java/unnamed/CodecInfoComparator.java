/*
 * Hardware acceleration is only readable from API 29. Below that, and between two codecs of the
 * same kind, names decide by String.compareTo, which is case-sensitive.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.os.Build;

import java.util.Comparator;

/** Orders codecs for the probe's listing: hardware codecs first, then by name. */
public final class CodecInfoComparator implements Comparator<MediaCodecInfo> {
    public final int kind;

    public CodecInfoComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MediaCodecInfo a, MediaCodecInfo b) {
        if (Build.VERSION.SDK_INT >= 29 && a.isHardwareAccelerated() != b.isHardwareAccelerated())
            return a.isHardwareAccelerated() ? -1 : 1;
        return a.getName().compareTo(b.getName());
    }
}
