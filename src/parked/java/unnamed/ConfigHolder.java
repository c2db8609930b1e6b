/*
 * Immutable bundle of a name, a title, a JSON message and an enabled flag, plus the key read from
 * the given screen, which must be non-null.
 */
package unnamed;

import org.json.JSONObject;

public final class ConfigHolder {
    public final boolean enabled;
    public final String json;
    public final String name;
    public final String title;
    public final JSONObject message;

    public ConfigHolder(String name, ScreenRef screen, String title, JSONObject jSONObject, boolean z) {
        this.json = screen.key;
        this.message = jSONObject;
        this.name = name;
        this.title = title;
        this.enabled = z;
    }
}
