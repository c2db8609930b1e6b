/*
 * Converts an android.util.Range into a two-element JSONArray.
 */
package unnamed;

import android.util.Range;

import org.json.JSONArray;
import org.json.JSONException;

/** A capability range as JSON: [lower, upper], each divided by the scale. */
public final class RangeUtil {
    private RangeUtil() {}

    /**
     * Both ends pass through doubleValue before dividing, so integer ranges divide exactly: 64000
     * to 100000000 with scale 1e6 gives [0.064, 100.0]. A scale of 0 yields non-finite values,
     * which JSONArray.put rejects with JSONException.
     */
    public static JSONArray toJson(Range<? extends Number> range, double scale) throws JSONException {
        return new JSONArray().put(range.getLower().doubleValue() / scale).put(range.getUpper().doubleValue() / scale);
    }
}
