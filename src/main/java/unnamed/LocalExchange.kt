/*
 * A two-way mailbox guarded by the object's own monitor. send queues the transport's events in
 * outbound, and handle drains them in one batch while forwarding the receiver's messages to the
 * single registered listener. healthy combines the closed flag with the request's authorization,
 * and send, grant, matchesGrant and handle all depend on it. close empties the queue and drops the
 * listener, so any later round fails the health check.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import unnamed.hostmanager.SessionRequest

/**
 * The local signaling of one HostManager session: the transport's events wait here until the
 * receiver collects them with a localRtcExchange command, and the receiver's events from that
 * command reach the transport's listener. It serves only while the request is allowed.
 */
class LocalExchange(override val config: JSONObject, val request: SessionRequest) : LocalSession {
    override val mediaPolicy: ClockInfo? = request.media
    private val outbound = ArrayDeque<JSONObject>()
    private var listener: ((JSONObject) -> Unit)? = null
    private var binding: JSONObject? = null
    private var mediaReady = false
    private var closed = false

    @Synchronized
    override fun listen(listener: (JSONObject) -> Unit) {
        // A second listen while a listener is set throws IllegalStateException.
        check(this.listener == null)
        this.listener = listener
    }

    @Synchronized
    override fun healthy(): Boolean = !closed && request.isAuthorized()

    /** Queues an event for the receiver; at most 256 wait, and none once closed. */
    @Synchronized
    override fun send(event: JSONObject): Boolean {
        // When closed, unauthorized or full it returns false instead of queuing, so the 257th
        // unread event is refused and the caller learns it was dropped.
        if (!healthy() || outbound.size >= 256) return false
        outbound.addLast(event)
        return true
    }

    @Synchronized
    override fun markMediaReady() {
        mediaReady = true
    }

    @Synchronized
    override fun acceptBinding(transcript: JSONObject) {
        val current = binding
        // The comparison goes through jsonToMap, so key order does not matter. A differing
        // transcript is reported, and the new one is stored either way.
        if (current != null && JsonCanonicalizer.jsonToMap(current) != JsonCanonicalizer.jsonToMap(transcript)) {
            ErrorReporter.report("NATIVE_BINDING_INVALID")
        }
        binding = transcript
    }

    @Synchronized
    override fun grant(): JSONObject = JSONObject()
        .put("status", if (healthy()) "approved" else "ended")
        .put("request", SessionRequest.toJson(request))

    @Synchronized
    override fun matchesGrant(grant: JSONObject, policy: ClockInfo): Boolean =
        healthy() && policy == this.mediaPolicy && grant.optString("status") == "approved" &&
            JsonCanonicalizer.jsonToMap(grant.getJSONObject("request")) ==
            JsonCanonicalizer.jsonToMap(SessionRequest.toJson(request))

    /**
     * One localRtcExchange round from the receiver [peerId]: its messages go to the transport, and
     * the events queued for it come back with whether the media is ready.
     */
    fun handle(peerId: String, exchange: JSONObject): JSONObject {
        val deliver: ((JSONObject) -> Unit)?
        val incoming = ArrayList<JSONObject>()
        val replies = JSONArray()
        synchronized(this) {
            // The peer must be the request's player fingerprint and the session must be healthy.
            // Otherwise the round fails with NATIVE_TARGET_CHANGED before anything is dequeued.
            ProtocolValidator.check("NATIVE_TARGET_CHANGED", peerId == request.playerFingerprint && healthy())
            val messages = exchange.optJSONArray("messages") ?: JSONArray()
            // More than 256 incoming messages fail the round before any message is delivered or
            // any queued event is removed.
            ProtocolValidator.require(messages.length() <= 256)
            for (index in 0 until messages.length()) incoming.add(messages.getJSONObject(index))
            // Every queued event leaves in this reply, and nothing puts them back if the reply is
            // lost.
            while (outbound.isNotEmpty()) replies.put(outbound.removeFirst())
            // The listener is captured under the lock so delivery below can run without holding
            // it.
            deliver = listener
        }
        // Delivery runs outside the lock, so a slow listener does not block send or close on other
        // threads. A close during delivery does not stop the remaining messages.
        incoming.forEach { deliver?.invoke(it) }
        // mediaReady is read in a second locked step after delivery, so a markMediaReady caused by
        // these messages can appear in the same reply.
        return JSONObject().put("messages", replies).put("media_ready", synchronized(this) { mediaReady })
    }

    @Synchronized
    override fun close() {
        closed = true
        outbound.clear()
        listener = null
    }
}
