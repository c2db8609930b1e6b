/*
 * isEligible passes a codec that lists at least one type starting with "video/". isAlias only
 * exists from API 29, so aliases are refused there, while older devices let them through.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.os.Build;

/** Which listed codecs the probe considers: real (not alias) codecs of a video type. */
public final class CodecFilters {
    private CodecFilters() {}

    public static boolean isEligible(MediaCodecInfo info) {
        if (Build.VERSION.SDK_INT >= 29 && info.isAlias()) return false;
        for (String type : info.getSupportedTypes()) {
            if (type.startsWith("video/")) return true;
        }
        return false;
    }
}
