/*
 * Callback contract for a JSON message stream, covering failures, named events with raw data, and
 * parsed messages.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonMessageListener {
   void onFailure(String errorMessage);

   void onEvent(String eventName, String data);

   void onMessage(String data, JSONObject jsonObject);
}
