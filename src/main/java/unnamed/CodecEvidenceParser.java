/*
 * Rebuilds one CodecEvidence from one entry of a probe report's evidence array. It is the inverse
 * of toJson. Every field except hardware and nativeHevcRateOverride is required. So the
 * reason-only entries runProbe writes for a decoder that brought no evidence throw here, and
 * CodecFactory.getCodecList skips them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads codec evidence back from the JSON CodecEvidence.toJson writes. */
public final class CodecEvidenceParser {
    private CodecEvidenceParser() {
    }

    /** Throws on a missing or mistyped key and on evidence CodecEvidence's own rules refuse. */
    public static CodecEvidence parse(JSONObject json) throws JSONException {
        CodecSpec check = MiscUtils.parseCodecInfo(json.getJSONObject("check"));
        CodecState state = CodecState.valueOf(json.getString("state"));
        // isNull is true both for an explicit JSON null and for an absent key, so either one gives
        // an unknown hardware flag rather than an error.
        Boolean hardware = json.isNull("hardware") ? null : json.getBoolean("hardware");
        JSONArray pointsJson = json.getJSONArray("performancePoints");
        List<String> points = new ArrayList<>();
        for (int i = 0; i < pointsJson.length(); i++) {
            points.add(pointsJson.getString(i));
        }
        JSONArray configurationsJson = json.getJSONArray("configurations");
        List<Boolean> configurations = new ArrayList<>();
        for (int i = 0; i < configurationsJson.length(); i++) {
            configurations.add(configurationsJson.getBoolean(i));
        }
        // The arguments follow CodecEvidence's constructor order. optBoolean turns a missing
        // nativeHevcRateOverride into false.
        return new CodecEvidence(check, state, json.getString("component"), json.getBoolean("optimized"), hardware,
                json.getInt("frames"), json.getString("reason"), json.getBoolean("declaredRate"), points,
                configurations, json.optBoolean("nativeHevcRateOverride"));
    }
}
