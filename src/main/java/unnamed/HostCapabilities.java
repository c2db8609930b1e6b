/*
 * Pulls the display's highest refresh rate out of a host's capabilities JSON, returning null when
 * the value is absent or unusable.
 */
package unnamed;

import org.json.JSONObject;

/** Reads from a host's capabilities JSON. */
public final class HostCapabilities {
    private HostCapabilities() {
    }

    /**
     * The display's highest refresh rate in Hz, "display"."maxRefreshRate" as ControlServer.displayInfo
     * reports it, or null when absent or not a positive number.
     */
    public static Double refreshRate(JSONObject capabilities) {
        JSONObject display = capabilities.optJSONObject("display");
        if (display == null) {
            return null;
        }
        // optDouble without a fallback returns NaN for a missing or non-numeric value, which the
        // check below turns into null. For example, 120 gives 120.0, while "fast", 0 and −60 all
        // give null.
        double rate = display.optDouble("maxRefreshRate");
        if (Double.isNaN(rate) || Double.isInfinite(rate) || rate <= 0.0) {
            return null;
        }
        return rate;
    }
}
