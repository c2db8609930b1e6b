/*
 * Keeps each host's desktop binding in one state flow that holds a map from host id to
 * DesktopState. bindDesktop picks the single player entry for the host, asks it for connection
 * capabilities, turns the reply into a DesktopState and publishes a new map with that entry. The
 * network request runs before the lock is taken, so the lock covers only the map update. When two
 * binds for the same host overlap, the later publish wins.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import kotlinx.coroutines.flow.StateFlowKt;

// The rest of StreamHostUtils, which nothing in the build calls: the desktop binding (its states,
// bindDesktop). It needs StreamPlayerWrapper, ProfileSettings, FutureTransforms and
// ApkSignatureUtils, which the build lacks. parseHostInfo, sendCommand, desktopModes and
// runOnDispatcher are in src/main/java/unnamed/StreamHostUtils.java.
final class StreamHostUtils {
    public static final StateHolder mutableDesktopStates = StateFlowKt.MutableStateFlow(EmptyState.EMPTY);
    public static final StateHolder desktopStates;
    static {
        // desktopStates is the same object as mutableDesktopStates, not a read-only view, so
        // holders of either one can update it.
        desktopStates = mutableDesktopStates;
    }

    /**
     * Returns null unless exactly one "player" entry matches the host id. Otherwise it sends a
     * capabilities request with a 1920x1080 at 60 profile and records the resulting DesktopState
     * under the host id.
     */
    public static DesktopState bindDesktop(HostInfo host, String receiverId) throws JSONException {
        StreamRepository streamRepository = StreamRepository.INSTANCE;
        ArrayList players = streamRepository.listByType("player");
        int size = players.size();
        Object result = null;
        boolean found = false;
        // only a single player bound to this host is accepted
        for (int i = 0; i < size; i++) {
            // For example, entries for hosts h1, h2, h1 when binding h1: the first is found at
            // index 0, then the third clears the result, so null is returned.
            Object next = players.get(i);
            if (((StreamPlayer) next).getId().equals(host.id)) {
                // A second match makes the player ambiguous, so nothing is bound.
                if (found) {
                    result = null;
                    break;
                }
                found = true;
                result = next;
            }
        }
        StreamPlayer player = (StreamPlayer) result;
        if (player == null) {
            return null;
        }
        JSONObject jSONObject = ApkSignatureUtils.buildConnectionCapabilitiesRequest(receiverId, host.id, new ProfileSettings(1920, 1080, 60, 20, 96, "auto", null));
        StreamPlayerWrapper streamPlayerWrapper = new StreamPlayerWrapper(player, 0);
        JSONObject value = FutureTransforms.execute(host, jSONObject, player.getPairing(), streamPlayerWrapper, null, 112).json;
        // optString gives an empty string when status is absent. That takes the non-ok branch and
        // stores an empty status.
        String status = value.optString("status");
        DesktopState desktopState;
        if (StreamUtilsKt.isEqual(status, "ok")) {
            // Only an "ok" status reads snapshot.desktopBinding, and getJSONObject throws
            // JSONException if it is absent. Any other status is kept as-is with an empty binding.
            desktopState = new DesktopState(0L, "ready", value.getJSONObject("snapshot").getString("desktopBinding"), true);
        } else {
            desktopState = new DesktopState(0L, status, "", false);
        }
        StateHolder states = mutableDesktopStates;
        // Read, copy and publish happen under one lock, so concurrent binds for different hosts
        // cannot drop each other's entries.
        synchronized (states) {
            Map map = (Map) states.getValue();
            String id = host.id;
            // The published map is never mutated in place. An empty map becomes a singleton, and
            // otherwise a LinkedHashMap copy keeps insertion order and replaces any earlier entry
            // for this id.
            if (map.isEmpty()) {
                map = Collections.singletonMap(id, desktopState);
            } else {
                map = new LinkedHashMap(map);
                map.put(id, desktopState);
            }
            states.updateState(null, map);
        }
        // The state is returned even when the status was not ok. Only a missing or ambiguous
        // player returns null.
        return desktopState;
    }
}
