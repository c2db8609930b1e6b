/*
 * Sends a pairing request for a code and records the outcome in the session's shared state. A
 * generation token guards the run, so a run that has been superseded stops before recording a
 * result. The flow reuses the session's request id while the normalized code is unchanged and
 * marks the state as pairing. It then posts the request and syncs, and checks that the returned
 * pairing is listed before marking it paired. On any exception it may run cleanup, clears the
 * pending id if still current, and rethrows.
 */
package unnamed

import java.util.UUID
import java.util.concurrent.CancellationException
import org.json.JSONObject

internal class PairingFlow(
    private val code: String,
    private val session: PlayerSessionManager,
    private val storeApproved: Boolean
) : suspend (Long) -> Unit {
    private var pairedServerName = ""

    override suspend operator fun invoke(expectedToken: Long) {
        var pendingId: String
        var r: Exception? = null

        val normalizedCode = ProtocolValidator.normalizeCode(code)
        // A new id is made only when the code differs or no id exists, so retrying the same code
        // resends the same request id.
        synchronized(session) {
            if (!Objects2.areEqual(session.pairingCode, normalizedCode) || session.requestId.isEmpty()) {
                session.pairingCode = normalizedCode
                session.requestId = UUID.randomUUID().toString()
            }
            pendingId = session.requestId
        }

        val requestId = pendingId
        synchronized(session.mutableState) {
            session.mutableState.value = session.mutableState.value.copy(
                pendingPairingId = requestId,
                pendingPairingServerName = "",
                pendingPairingCreatedAtMs = "",
                linkState = "pairing",
                lastPairingApprovedToken = null
            )
        }

        try {
            val api = session.api
            val obj = JSONObject().put("pairing_code", normalizedCode).put("request_id", requestId).put("code_authorization", true)
            val response = api.request("POST", "/v1/pairing/requests", obj, GenerationCheck(session, expectedToken, 5))
            val pairing = ProtocolValidator.parsePairing(response as JSONObject, requestId, session.api.endpoint())
            pairedServerName = pairing.serverName
            session.sync()

            // A changed generation means a newer run took over during the request, so this result
            // is not recorded.
            if (session.generation.get() != expectedToken) throw SessionException("CANCELLED")

            // The new pairing has to be among the current ones
            val pairings = session.publicState.flow.value.pairings
            // Id, server name and creation time must all match a listed pairing.
            if (!pairings.any { it.id == pairing.id && it.serverName == pairedServerName && it.createdAt == pairing.createdAt }) {
                throw SessionException("PAIRING_CHANGED")
            }

            synchronized(session.mutableState) {
                session.mutableState.value = session.mutableState.value.copy(
                    pendingPairingId = "",
                    pendingPairingServerName = pairedServerName,
                    linkState = "paired",
                    lastPairingApprovedToken = if (storeApproved) pairing else null
                )
            }
            return
        } catch (e: Exception) {
            r = e
        }

        // Cleanup runs when the coroutine was cancelled or the token is stale, whichever exception
        // was caught.
        if (r is CancellationException || session.generation.get() != expectedToken) {
            CoroutineUtils.withContext(CleanupContext.instance, PairingCleanup(session, requestId, null, 2))
        }

        // Only the current generation clears the pending id, so a newer run's state is left alone.
        if (session.generation.get() == expectedToken) {
            synchronized(session.mutableState) {
                session.mutableState.value = session.mutableState.value.copy(
                    pendingPairingId = ""
                )
            }
        }

        // r is always set here, because the success path returns inside the try.
        throw r!!
    }
}
