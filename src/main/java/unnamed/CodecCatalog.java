/*
 * Collects the decoders among regular codecs that declare a MIME type, matching
 * case-insensitively.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;

/** The device's decoders for one MIME type, as MediaCodecList lists them. */
public final class CodecCatalog {
    private CodecCatalog() {
    }

    public static ArrayList<MediaCodecInfo> codecsFor(String mimeType) {
        ArrayList<MediaCodecInfo> codecs = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    codecs.add(info);
                    // break adds a codec once even when it lists the type more than once.
                    break;
                }
            }
        }
        // An unsupported type yields an empty list, never null.
        return codecs;
    }
}
