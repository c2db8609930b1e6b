package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a codec check as CodecSpec.key() writes it. */
public final class SpecParser {
    private SpecParser() {}

    public static CodecSpec parse(JSONObject json) throws JSONException {
        JSONObject f = json.getJSONObject("profile");
        VideoFormat format = new VideoFormat(f.getInt("width"), f.getInt("height"), f.getInt("fps"), f.getInt("bitrate"),
            f.optInt("bitDepth", 8), f.optBoolean("lowLatency"), f.optBoolean("hdr"), f.optBoolean("chroma444"), f.optBoolean("fullRange"));
        return new CodecSpec(format, json.getString("mime"), false, json.optString("codecProfile"), json.optBoolean("encode"));
    }
}
