package unnamed;

import org.json.JSONObject;

/** App members of MiscUtils (the codec probe's check reader); its library internals stay parked. */
public final class MiscUtils {
    private MiscUtils() {
    }

    /**
     * Accepts exactly 4 top-level keys and exactly 9 profile keys. Any extra or missing key fails
     * the requirement (IllegalArgumentException). JSON errors are rethrown unchecked.
     */
    public static CodecSpec parseCodecInfo(JSONObject jSONObject) {
        try {
            if (jSONObject.length() == 4 && jSONObject.get("encode") instanceof Boolean) {
                Object mimeTypes = CodecSpec.MIME_TYPES;
                JSONObject profileObject = jSONObject.getJSONObject("profile");
                if (profileObject.length() == 9) {
                    int width = IntRange2Kt.getIntField("width", profileObject);
                    int height = IntRange2Kt.getIntField("height", profileObject);
                    int fps = IntRange2Kt.getIntField("fps", profileObject);
                    int bitrate = IntRange2Kt.getIntField("bitrate", profileObject);
                    int bitDepth = IntRange2Kt.getIntField("bitDepth", profileObject);
                    boolean lowLatency = IntRange2Kt.getBooleanField("lowLatency", profileObject);
                    boolean hdr = IntRange2Kt.getBooleanField("hdr", profileObject);
                    boolean chroma444 = IntRange2Kt.getBooleanField("chroma444", profileObject);
                    boolean fullRange = IntRange2Kt.getBooleanField("fullRange", profileObject);
                    VideoFormat profile = new VideoFormat(width, height, fps, bitrate, bitDepth, lowLatency, hdr, chroma444, fullRange);
                    String mime = jSONObject.getString("mime");
                    boolean encode = jSONObject.getBoolean("encode");
                    String codecProfile = jSONObject.getString("codecProfile");
                    return new CodecSpec(profile, mime, false, codecProfile, encode);
                }
                Logger2.throwIllegalArgument("Failed requirement.");
                return null;
            }
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw just lets this method end without a return
            // value.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
