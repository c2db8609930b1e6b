/*
 * Requests a stream from a paired host and carries the request through registration, polling,
 * commit and start. run reuses a stored pairing or pairs first, builds a requestStream message,
 * records it in the shared StreamRequests.pending map under a lock, then polls the host through
 * sendStream until it accepts, commits, and waits for the pending entry's started flag. On any
 * failure it removes the entry, stops a matching active session, asks the host to cancel and
 * schedules expiry. On success it only schedules expiry. sendStream opens one connection per
 * message and checks the pairing epoch, stored revision and peer identity before sending.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class PairingStreamRequest(private val config: ClientConfig) {

    suspend fun run() {
        val inviteRequest = InviteRequest(
            config.deviceId,
            config.name,
            config.address,
            port = config.port + 1,
            status = DeviceStatus.ONLINE,
            version = "unknown"
        )
        // Captured once, so a pairing-store change during the request makes sendStream throw
        // PAIRING_CHANGED and the start wait throw CANCELLED.
        val epoch = PairingStore.epoch
        val source = SourceManager.currentSource()
        Validation.requireSource(source)
        var accepted: AcceptedRequest? = null

        // An existing pairing is only reused when exactly one stored host matches this device.
        val existing = PairingStore.devices("host").singleOrNull { it.deviceId == config.deviceId }
        // A stored pairing with an empty revision is not reused and is passed to pair instead. If
        // pair's callback sets accepted, requestId and nonce come from it and the polling loop is
        // skipped.
        val device = existing?.takeIf { it.revision.length > 0 }
            ?: StreamRequests.pair(
                inviteRequest,
                PairingPolicy(2, null, 5),
                source,
                { accepted = it },
                existing,
                null,
                null,
                { source }
            )

        var message = JsonRequests.message("requestStream", "host", device.deviceId, device.fingerprint)
            .put("pairId", Validation.requireString(device.json, "pairId", 160))
            .put("revision", device.revision)
            .put("sourceId", Validation.requireString(source, "id", 160))
            .put("sourceGeneration", Validation.requireString(source, "generation", 160))
            .put("sourceName", Validation.requireString(source, "name", 256))
            .put("sourceWidth", source.getInt("width"))
            .put("sourceHeight", source.getInt("height"))
            .put("inputDevices", JsonRequests.inputDevices(0))
        val requestId = accepted?.requestId ?: Validation.requireString(message, "requestId", 160)
        val nonce = accepted?.nonce ?: Validation.requireString(message, "nonce", 160)
        // The pending request stays valid for two minutes.
        val deadline = System.nanoTime() + 120_000_000_000L

        try {
            // Every read or write of pending in this class is synchronized on StreamRequests.
            synchronized(StreamRequests) {
                val pending = StreamRequests.pending
                val iterator = pending.entries.iterator()
                while (iterator.hasNext()) {
                    // Expired entries are purged before the capacity check, so with 8 entries of
                    // which 2 are expired, 6 remain and this request is admitted.
                    if (iterator.next().value.getLong("deadline") <= System.nanoTime()) {
                        iterator.remove()
                    }
                }
                if (pending.size >= 8) throw PairingException("HOST_BUSY")
                // The entry is a copy built from the message text, so later reassignments of
                // message do not alter it.
                pending[requestId] = JSONObject(message.toString())
                    .put("nonce", nonce)
                    .put("address", inviteRequest.address)
                    .put("deadline", deadline)
                    .put("localRevision", device.localRevision)
                    .put("epoch", epoch)
            }

            // Poll the host until it accepts the request.
            while (accepted == null) {
                // Throws CancellationException when the coroutine is cancelled, which reaches the
                // catch block and its cleanup.
                coroutineContext.ensureActive()
                val response = sendStream(inviteRequest, epoch, device, message)
                val state = Validation.requireString(response, "state", 160)
                if (state == "accepted") break
                // Only "pending" before the deadline keeps polling. "declined" gives
                // HOST_DECLINED, and any other state, or "pending" past the deadline, gives
                // CANCELLED.
                val waiting = state == "pending" && System.nanoTime() < deadline
                val reason = if (state == "declined") "HOST_DECLINED" else "CANCELLED"
                if (!waiting) throw PairingException(reason)
                delay(200L)
                // Later polls send pairingStatus tied to requestId and nonce instead of repeating
                // requestStream.
                message = JsonRequests.sessionMessage(
                    "pairingStatus", "host", device.deviceId, device.fingerprint, requestId, nonce
                )
            }

            synchronized(StreamRequests) {
                // requireNotNull throws if the entry has already been removed, which sends control
                // to the cleanup path.
                requireNotNull(StreamRequests.pending[requestId]).put("committing", true)
            }
            val commit = JsonRequests.sessionMessage(
                "commitStream", "host", device.deviceId, device.fingerprint, requestId, nonce
            )
            // Any reply state other than "committed" aborts the request.
            if (Validation.requireString(sendStream(inviteRequest, epoch, device, commit), "state", 160) != "committed") {
                throw PairingException("CANCELLED")
            }

            // Wait until the host reports that the stream has started.
            while (true) {
                val started = synchronized(StreamRequests) {
                    StreamRequests.pending[requestId]?.optBoolean("started") == true
                }
                if (started) break
                coroutineContext.ensureActive()
                // The wait fails once the deadline passes, the epoch changes, the stored host's
                // local revision differs, or the current source's generation differs from the one
                // captured at the start.
                val stillValid = System.nanoTime() < deadline &&
                    epoch == PairingStore.epoch &&
                    PairingStore.findDevice(device.fingerprint, "host")?.localRevision == device.localRevision &&
                    Validation.requireString(SourceManager.currentSource(), "generation", 160) ==
                    Validation.requireString(source, "generation", 160)
                if (!stillValid) throw PairingException("CANCELLED")
                delay(50L)
            }
        } catch (e: Throwable) {
            // Catches every Throwable, cancellation included, then cleans up and rethrows.
            synchronized(StreamRequests) {
                StreamRequests.pending.remove(requestId)
            }
            if (SourceManager.activeSession()?.requestId == requestId) {
                SourceManager.stopSession("cancelled")
            }
            withContext(ur1.n) {
                StreamRequests.cancelRemote(accepted, device, requestId, nonce, inviteRequest, epoch)
            }
            // Expiry is scheduled on both the failure path and the success path.
            StreamRequests.scope.launch { StreamRequests.expire(deadline, requestId) }
            throw e
        }
        StreamRequests.scope.launch { StreamRequests.expire(deadline, requestId) }
    }

    companion object {
        @Throws(IOException::class, JSONException::class, PairingException::class)
        fun sendStream(
            request: InviteRequest,
            epoch: Long,
            device: PairedDevice,
            payload: JSONObject
        ): JSONObject {
            // Each call opens its own connection, and use closes it when the block returns or
            // throws.
            PairingStore.connect(request.port, request.address, request.deviceId).use { socket ->
                val hostDevice = if (epoch == PairingStore.epoch) {
                    val expected = PairingStore.findDevice(device.fingerprint, "host")
                    expected?.localRevision == device.localRevision
                } else false

                // Fails when the epoch changed or the stored host's local revision no longer
                // matches the one the request was built with.
                if (!hostDevice) throw PairingException("PAIRING_CHANGED")
                val identity = PairingStore.peerIdentity(socket)
                // The peer's identity on this socket must equal the paired fingerprint.
                if (identity != device.fingerprint) throw PairingException("IDENTITY_CHANGED")

                socket.getOutputStream().write((payload.toString() + "\n").toByteArray(Charsets.UTF_8))
                // Reads one response line of at most 16 * 1024, which verifyResponse checks
                // against the sent payload and both identities before it is returned.
                val responseText = JsonRequests.readLine(socket.getInputStream(), 16 * 1024)
                val response = JSONObject(responseText)
                JsonRequests.verifyResponse(response, payload, PairingStore.localIdentity(), device.fingerprint)
                return response
            }
        }
    }
}
