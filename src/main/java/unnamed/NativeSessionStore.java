/*
 * Remembers, for each device, the streaming settings of a session started from an invitation, and
 * which invitation ids were already used. Both collections are static and touched only inside
 * synchronized static methods, so the class lock guards them. startSession is the only writer
 * apart from clear, and getSettings reads what it stored.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Sessions started from a host invitation: the settings each paired device (device id, certificate
 * fingerprint, address) streams with, and the invitation ids already used. Revoking access clears it.
 */
public final class NativeSessionStore {
    private static final Map<String, StreamingSettings> settings = new HashMap<>();
    private static final Set<String> usedInvitations = new HashSet<>();

    private NativeSessionStore() {
    }

    private static String key(String deviceId, String fingerprint, String host) {
        return deviceId + "\n" + fingerprint + "\n" + host;
    }

    public static synchronized StreamingSettings getSettings(String deviceId, String fingerprint, String host) {
        return settings.get(key(deviceId, fingerprint, host));
    }

    /**
     * Starts the invited session when the invitation is unused and no session is active; the
     * request's settings are kept for the device. display is the receiver's display as reported.
     */
    public static synchronized boolean startSession(Context context, String invitationId, SessionRequest request,
            NativeIosSettings nativeSettings, String fingerprint, String host, JSONObject display) {
        // An invitation id can start at most one session, and no invitation is honoured while
        // another session is active.
        if (usedInvitations.contains(invitationId) || SessionRegistry.INSTANCE.getActive() != null) {
            return false;
        }
        // The id is marked used before the settings are parsed, so an invitation whose settings
        // fail to parse stays used and cannot be retried.
        usedInvitations.add(invitationId);
        StreamingSettings requested;
        try {
            // An empty requestedPcSettings string selects the defaults for the context, while a
            // non-empty one must parse as a JSON object.
            requested = !request.requestedPcSettings.isEmpty()
                    ? StreamUtilsKt.parseSettings(new JSONObject(request.requestedPcSettings), false)
                    : StreamUtilsKt.defaultSettings(context);
        } catch (Exception invalid) {
            return false;
        }
        // The entry is keyed by request.clientId, so getSettings finds it when given that id as
        // the device id. A later session from the same device, fingerprint and host overwrites it.
        settings.put(key(request.clientId, fingerprint, host), requested);
        SessionRegistry.startHosting(context, request);
        return true;
    }

    /**
     * Drops every stored setting and every used invitation id, so old invitation ids become usable
     * again.
     */
    public static synchronized void clear(Object unused) {
        settings.clear();
        usedInvitations.clear();
    }
}
