/*
 * Contract for local-network signaling: one listener, a health check, queued outgoing events,
 * media readiness, binding transcripts, and granting and matching the authorization.
 */
package unnamed

import org.json.JSONObject

/** Signaling for a transport on the local network, in place of the internet signaling handle. */
interface LocalSession : AutoCloseable {
    val config: JSONObject
    val mediaPolicy: ClockInfo?
    fun listen(listener: (JSONObject) -> Unit)
    fun healthy(): Boolean
    fun send(event: JSONObject): Boolean
    fun markMediaReady()
    fun acceptBinding(transcript: JSONObject)
    fun grant(): JSONObject
    fun matchesGrant(grant: JSONObject, policy: ClockInfo): Boolean
}
