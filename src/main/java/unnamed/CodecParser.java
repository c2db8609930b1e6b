package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads one codec evidence entry of the host's capabilities. */
public final class CodecParser {
    private CodecParser() {
    }

    /**
     * An entry is {"check": {"mime", "encode", "profile": {"width", "height", "fps", "bitrate",
     * "bitDepth", "lowLatency", "hdr", "extended", "fullRange"}}, "status", "reason"}. Unknown keys,
     * a missing check or an unknown status throw.
     */
    public static CodecFilter parse(JSONObject entry) throws JSONException {
        for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!CodecFilter.KEYS.contains(key)) {
                throw new JSONException("Unknown evidence key: " + key);
            }
        }
        JSONObject check = entry.getJSONObject("check");
        JSONObject profile = check.getJSONObject("profile");
        VideoSize size = new VideoSize(profile.getInt("width"), profile.getInt("height"), profile.getInt("fps"),
                profile.optInt("bitrate"), profile.optInt("bitDepth", 8), profile.optBoolean("lowLatency"),
                profile.optBoolean("hdr"), profile.optBoolean("extended"), profile.optBoolean("fullRange"), 0);
        CodecQuery query = new CodecQuery(size, check.getString("mime"), check.optBoolean("encode"),
                check.optString("codecProfile"));
        SupportState status = SupportState.valueOf(entry.getString("status"));
        String reason = entry.has("reason") ? entry.getString("reason") : null;
        return new CodecFilter(query, status, reason);
    }
}
