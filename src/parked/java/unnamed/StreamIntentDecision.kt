/*
 * Answers a pending stream intent. It reloads a snapshot, finds the intent, its device and its
 * pairing, and posts an accept or decline decision. It checks that the reply agrees with the
 * intent, records an accepted decision in session state and, on acceptance, requests the
 * connection. The fetch and the post each carry a ValidityCheck tied to requestId.
 */
package unnamed

import org.json.JSONObject
import java.time.OffsetDateTime

class StreamIntentDecision(private val session: PlayerSessionManager, private val streamIntent: JSONObject, private val acceptRequested: Boolean) {
    suspend operator fun invoke(requestId: Long) {
        val snapshot = session.apiClient.fetch(ValidityCheck(this.session, requestId, 3)).json
        // The call to single throws unless exactly one listed intent has the same id.
        val intent = JsonUtils.toJsonObjectList(snapshot.getJSONArray("stream_intents"), 100)
            .single { JsonUtils.getSafeString(it, "id", 160) == JsonUtils.getSafeString(streamIntent, "id", 160) }
        // The reloaded intent must equal the one being answered in canonical form and must still
        // be pending.
        if (!(JsonCanonicalizer.jsonToMap(intent) == JsonCanonicalizer.jsonToMap(streamIntent) && JsonUtils.getSafeString(intent, "state", 160) == "pending")) {
            ErrorReporter.report("CANCELLED")
        }
        val device = JsonUtils.toJsonObjectList(snapshot.getJSONArray("devices"), 256)
            .map { parseDeviceInfo(it) }
            .single { it.id == JsonUtils.getSafeString(intent, "host_id", 160) }
        // Pairings that parsePairing maps to null for this device id are dropped before matching
        // on pairing_id.
        val pairing = JsonUtils.toJsonObjectList(snapshot.getJSONArray("pairings"), 256)
            .mapNotNull { parsePairing(session.apiClient.deviceId, it) }
            .single { it.id == JsonUtils.getSafeString(intent, "pairing_id", 160) }
        session.verifyPairing(intent, device, pairing)
        // A host that is already busy always declines the intent.
        val hostBusy = StreamRegistry.currentSession() != null || StreamRegistry.hasActiveSession() || LocalHostState.hasSession()
        // Accept is sent as true only when acceptance was requested and the host is idle. A
        // requested accept during an active session is sent as false.
        val decision = session.apiClient.post(
            "POST",
            "/v1/stream-intents/" + JsonUtils.getSafeString(intent, "id", 160) + "/decision",
            JSONObject().put("accept", acceptRequested && !hostBusy),
            ValidityCheck(session, requestId, 4),
        ) as JSONObject
        JsonUtils.validatePairing(intent)
        JsonUtils.validatePairing(decision)
        if (JsonUtils.getSafeString(intent, "state", 160) != "pending") {
            ErrorReporter.report("CANCELLED")
        }
        // The expiries are compared as instants, so the same moment written with different offsets
        // still matches.
        if (OffsetDateTime.parse(JsonUtils.getSafeString(decision, "expires_at", 160)).toInstant() !=
            OffsetDateTime.parse(JsonUtils.getSafeString(intent, "expires_at", 160)).toInstant()
        ) {
            ErrorReporter.report("PAIRING_CHANGED")
        }
        // The decision may differ from the intent only in state, access_id and expires_at. Those
        // three are copied over from the intent, and every other field must then match
        // canonically.
        val merged = JSONObject(decision.toString())
            .put("state", intent.get("state"))
            .put("access_id", intent.get("access_id"))
            .put("expires_at", intent.get("expires_at"))
        if (JsonCanonicalizer.jsonToMap(merged) != JsonCanonicalizer.jsonToMap(intent)) {
            ErrorReporter.report("PAIRING_CHANGED")
        }
        // The session state is updated under its own lock; a decline sets acceptedDecision to
        // null.
        synchronized(session.state) {
            session.state.value = session.state.value.copy(
                acceptedDecision = if (acceptRequested && !hostBusy) decision else null,
            )
        }
        // For a decline, the server must report the state as declined, and nothing further runs.
        if (!acceptRequested || hostBusy) {
            JsonUtils.ensure(JsonUtils.getSafeString(decision, "state", 160) == "declined")
            return
        }
        if (JsonUtils.getSafeString(decision, "state", 160) != "accepted") {
            ErrorReporter.report("CANCELLED")
        }
        val profile = VideoProfile.fromContext(session.context)
        if (!profile.isSupported()) {
            ErrorReporter.report("VIDEO_PROFILE_UNAVAILABLE")
        }
        session.requestConnection(
            requestId,
            device,
            profile,
            JsonUtils.getSafeInt(decision, "input_devices", 0, 7),
            "libwebrtc",
            decision,
            null,
        )
    }
}
