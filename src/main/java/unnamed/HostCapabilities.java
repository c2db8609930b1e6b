package unnamed;

import org.json.JSONObject;

/** Reads from a host's capabilities JSON. */
public final class HostCapabilities {
    private HostCapabilities() {
    }

    /** The display's refresh rate in Hz from "display"."refreshRate", or null when absent or not a positive number. */
    public static Double refreshRate(JSONObject capabilities) {
        JSONObject display = capabilities.optJSONObject("display");
        if (display == null) {
            return null;
        }
        double rate = display.optDouble("refreshRate");
        if (Double.isNaN(rate) || Double.isInfinite(rate) || rate <= 0.0) {
            return null;
        }
        return rate;
    }
}
