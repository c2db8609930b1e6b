/*
 * Helpers for the control server. sendResponse wraps one key and value into a JSON object and
 * writes it with the given status through ControlServer.writeResponse.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/** The control server's one-field JSON replies, such as {"error": "invalid_request"}. */
public final class ResponseUtils {
    private ResponseUtils() {
    }

    public static void sendResponse(String key, String value, Socket client, int status) throws IOException, JSONException {
        ControlServer.writeResponse(client, status, new JSONObject().put(key, value).toString());
    }

    /** A capability key such as "g1080_60": prefix, height, separator, frame rate. */
    public static String joinKey(String prefix, int height, int fps, String separator) {
        // The numbers print in plain decimal, and nothing goes between the prefix and the height;
        // for example, ("p", 720, 30, "x") gives "p720x30".
        return prefix + height + separator + fps;
    }
}
