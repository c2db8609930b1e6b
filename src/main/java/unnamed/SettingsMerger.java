/*
 * Builds the settings for a session request by laying the request's values over the JSON form of
 * the defaults. The merged JSON is then parsed with validation.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Stream settings sent with a session request, laid over the defaults and checked. */
public final class SettingsMerger {
    private SettingsMerger() {
    }

    /** Every settings key the request carries replaces the default; the result must be valid, else this throws. */
    public static StreamingSettings applySettings(StreamingSettings defaults, JSONObject request) throws JSONException {
        JSONObject merged = defaults.toJson();
        Iterator<String> keys = merged.keys();
        // The keys come from merged while the writes go into a separate copy, so only keys that
        // the defaults know are taken from the request. Extra keys in the request are ignored, and
        // absent keys keep their default values.
        JSONObject result = new JSONObject(merged.toString());
        while (keys.hasNext()) {
            String key = keys.next();
            if (request.has(key)) {
                result.put(key, request.get(key));
            }
        }
        return StreamUtilsKt.parseSettings(result, true);
    }
}
