/*
 * Runs one pairing handshake with a host as a suspending call and returns the saved pairing, or
 * null when a given StreamPlayer no longer matches the host, source or pairing key. Without a
 * StreamPlayer, it first opens a socket to check the peer's identity and its "inspect" state. It
 * then builds a new-pairing, first-stream or status request and exchanges it over a fresh socket
 * each time, polling while the host answers "pending". The peer fingerprint and the request are
 * shared with the nested exchange and the catch block. The generation value and pairing key read
 * at the start are checked again before each decisive step.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.NonCancellable as CleanupContext
import unnamed.CertVerifier.INSTANCE as ProtocolValidator
import unnamed.HostInfo as InviteRequest
import unnamed.NetworkException as PairingException
import unnamed.PairingRequest as TimingConfig
import unnamed.PendingGrant as StreamGrant

class DevicePairingCoroutine(
    val hostInfo: InviteRequest,
    val sourceDescriptor: String,
    val streamPlayer: StreamPlayer?,
    val inputCollector: (suspend (String) -> Int)?,
    val cancelCheck: () -> Boolean,
    val pairingInfo: TimingConfig?,
    val inputDevicesOverride: JSONObject?,
    val messageSender: Int?,
    val statusHolder: ((StreamGrant) -> Unit)?
) {

    /**
     * Returns null only for the early mismatch; every other failure throws a PairingException with
     * a code, or the exception of a failed call.
     */
    suspend operator fun invoke(): StreamPlayer? {
        val protocolClient = ProtocolValidator
        // A snapshot of the generation: every later staleness check compares against it, so a
        // change during the handshake aborts with CANCELLED or PAIRING_CHANGED.
        val configuredTimeoutMs = (ProtocolValidator.sessionGeneration.value as Number).toLong()
        val newPairingKey = protocolClient.pairingKey(hostInfo.host, sourceDescriptor)

        if (streamPlayer != null) {
            if (!streamPlayer.hostId().equals(hostInfo.host) ||
                !streamPlayer.sourceId().equals(sourceDescriptor) ||
                !newPairingKey.equals(streamPlayer.remoteRevision())
            ) {
                ErrorReporter.fail("PAIRING_CHANGED")
                return null
            }
        }

        // An empty pairing key means nothing is paired yet for this host and source; only then,
        // and only with a collector, is a first-stream request made.
        val isFirstStream = newPairingKey.length == 0 && inputCollector != null
        var request: JSONObject? = null
        // An empty fingerprint means no peer is pinned yet; the first exchange or identity check
        // fills it in.
        var fingerprint: String = streamPlayer?.peerFingerprint() ?: ""

        // Sends one message over a fresh connection and returns the host's reply with the pairing it proves.
        fun exchange(message: JSONObject, force: Boolean): Pair<JSONObject, StreamPlayer?> {
            val protocol = ProtocolValidator
            // The checks run inside use, so the socket is closed even when they throw.
            return protocol.openSocket(hostInfo.endpoint, hostInfo.serverName, hostInfo.host).use { socket ->
                val current = (force || cancelCheck()) &&
                    configuredTimeoutMs == (ProtocolValidator.sessionGeneration.value as Number).toLong()
                // With force set, cancelCheck is skipped but the generation still must match, so
                // the cleanup exchange stops too once the generation has moved.
                if (!current) {
                    throw PairingException("CANCELLED")
                }
                val peer = ProtocolValidator.peerFingerprint(socket)
                // Pins the peer: with fingerprint "" any peer is accepted and recorded, after that
                // a different peer throws IDENTITY_CHANGED.
                if (!(fingerprint.length == 0 || fingerprint == peer)) {
                    throw PairingException("IDENTITY_CHANGED")
                }
                fingerprint = peer
                // Messages are newline-terminated JSON; the reply is read back as one line.
                socket.outputStream.write((message.toString() + "\n").toByteArray(Charsets.UTF_8))
                val response = JSONObject(PairingMessages.readLine(socket.inputStream, 16384))
                // The second element may be null; the accepted path requires it to be present.
                val pairing = PairingMessages.verifyResponse(response, message, protocol.localIdentity(), peer)
                Pair(response, pairing)
            }
        }

        try {
            if (streamPlayer == null) {
                // Without a stored pairing, first check that the peer still is the expected target.
                protocolClient.openSocket(hostInfo.endpoint, hostInfo.serverName, hostInfo.host).use { socket ->
                    fingerprint = ProtocolValidator.peerFingerprint(socket)
                    // The identity must carry the snapshot generation; an empty identity
                    // fingerprint skips the fingerprint comparison.
                    val identity = protocolClient.readIdentity(socket, hostInfo.host)
                    if (identity.generation != configuredTimeoutMs ||
                        identity.fingerprint.length != 0 && identity.fingerprint != fingerprint
                    ) {
                        throw PairingException("IDENTITY_CHANGED")
                    }
                    // A stored pairing for this fingerprint and source that belongs to another
                    // host counts as an identity change.
                    val known = protocolClient.findPairing(fingerprint, sourceDescriptor)
                    if (known != null && !known.hostId().equals(hostInfo.host)) {
                        throw PairingException("IDENTITY_CHANGED")
                    }
                    val inspect = PairingMessages.request("inspect", sourceDescriptor, hostInfo.host, fingerprint)
                    socket.outputStream.write((inspect.toString() + "\n").toByteArray(Charsets.UTF_8))
                    val response = JSONObject(PairingMessages.readLine(socket.inputStream, 16384))
                    PairingMessages.verifyResponse(response, inspect, protocolClient.localIdentity(), fingerprint)
                    if (!PairingChecks.readString(response, "state", 160).equals("ready") ||
                        !PairingChecks.readString(response, "targetId", 128).equals(hostInfo.host)
                    ) {
                        throw PairingException("IDENTITY_CHANGED")
                    }
                }
            }

            // For a first stream the collector picks the mask, given the pinned fingerprint;
            // otherwise "host" asks for none and any other source for 7, the three bits kept by
            // the mask at the availableInputs check.
            val inputMask = if (isFirstStream) {
                requireNotNull(inputCollector).invoke(fingerprint)
            } else if (sourceDescriptor == "host") {
                0
            } else {
                7
            }

            // Checked again after the collector, which may suspend for a long time, so a stale
            // generation or changed key cancels before anything is sent.
            val stillCurrent = cancelCheck() &&
                configuredTimeoutMs == (ProtocolValidator.sessionGeneration.value as Number).toLong() &&
                newPairingKey == protocolClient.pairingKey(hostInfo.host, sourceDescriptor)
            if (!stillCurrent) {
                throw PairingException("CANCELLED")
            }

            val info = pairingInfo
            if (info == null) {
                request = PairingMessages.request(
                    if (isFirstStream) "requestFirstStream" else "requestPairing",
                    sourceDescriptor,
                    hostInfo.host,
                    fingerprint
                )
                    .put("label", TextUtil.truncate(160, Build.MODEL))
                    .put("platform", "android")
                    .put("inputDevices", PairingMessages.inputDevices(inputMask))
            } else {
                // Resuming a status query needs a stored player and a committed pairing with the
                // same key.
                if (streamPlayer == null || info.state != "committed" || info.pairingKey != newPairingKey) {
                    throw PairingException("PAIRING_CHANGED")
                }
                request = PairingMessages.statusRequest(
                    "pairingStatus",
                    sourceDescriptor,
                    hostInfo.host,
                    fingerprint,
                    PairingChecks.readString(info.json, "requestId", 160),
                    PairingChecks.readString(info.json, "nonce", 160)
                )
            }

            // For a first stream of the "host" source the request carries the source's fields;
            // requireNotNull throws if no override was given.
            if (isFirstStream && sourceDescriptor == "host") {
                val source = requireNotNull(inputDevicesOverride)
                requireNotNull(request)
                    .put("sourceId", PairingChecks.readString(source, "id", 160))
                    .put("sourceGeneration", PairingChecks.readString(source, "generation", 160))
                    .put("sourceName", PairingChecks.readString(source, "name", 256))
                    .put("sourceWidth", source.getInt("width"))
                    .put("sourceHeight", source.getInt("height"))
            }
            // 120 seconds in nanoseconds, measured on the monotonic clock.
            val retryDeadline = System.nanoTime() + 120000000000L

            while (true) {
                // Cancellation throws here, which reaches the catch block and its cleanup
                // exchange.
                coroutineContext.ensureActive()
                val sent = requireNotNull(request)
                val (response, pairing) = exchange(sent, false)

                if (!PairingChecks.readString(response, "state", 160).equals("accepted")) {
                    // Only new requests keep polling; any other non-accepted state ends with
                    // HOST_DECLINED for "declined" and CANCELLED otherwise.
                    val keepWaiting = pairingInfo == null &&
                        PairingChecks.readString(response, "state", 160).equals("pending") &&
                        System.nanoTime() < retryDeadline
                    val code = if (PairingChecks.readString(response, "state", 160).equals("declined")) {
                        "HOST_DECLINED"
                    } else {
                        "CANCELLED"
                    }
                    if (keepWaiting) {
                        delay(200L)
                        // Poll the host for the outcome of the request already sent.
                        request = PairingMessages.statusRequest(
                            "pairingStatus",
                            sourceDescriptor,
                            hostInfo.host,
                            fingerprint,
                            PairingChecks.readString(sent, "requestId", 160),
                            PairingChecks.readString(sent, "nonce", 160)
                        )
                        continue
                    }
                    throw PairingException(code)
                }

                // Once accepted, a stale state throws PAIRING_CHANGED instead of saving.
                if (cancelCheck() &&
                    configuredTimeoutMs == (ProtocolValidator.sessionGeneration.value as Number).toLong() &&
                    newPairingKey == protocolClient.pairingKey(hostInfo.host, sourceDescriptor)
                ) {
                    val granted = if (isFirstStream) PairingMessages.readInputMask("inputDevices", response) else 0
                    // Granted inputs must be a subset of those asked for: inputMask 3 with granted
                    // 1 passes, granted 4 fails since inv(3) and 4 is 4; for "host" they must be
                    // equal.
                    val inputsMatch = (inputMask.inv() and granted) == 0 &&
                        (sourceDescriptor != "host" || granted == inputMask)
                    if (!inputsMatch) {
                        throw PairingException("INPUT_UNAVAILABLE")
                    }
                    val confirmed = requireNotNull(pairing)
                    // Required inputs come from messageSender, else the stored player's mask, else
                    // none.
                    val required = messageSender ?: streamPlayer?.inputMask() ?: 0
                    val available = PairingMessages.readInputMask("availableInputs", confirmed.json) and 7
                    if (streamPlayer != null &&
                        !PairingChecks.readString(confirmed.json, "pairId", 160)
                            .equals(PairingChecks.readString(streamPlayer.json, "pairId", 160))
                    ) {
                        throw PairingException("PAIRING_CHANGED")
                    }
                    // Example: required 5 with available 1 leaves bit 4 set, so the pairing no
                    // longer covers the inputs and PAIRING_CHANGED is thrown.
                    if ((required and available.inv()) != 0) {
                        throw PairingException("PAIRING_CHANGED")
                    }
                    val requested = messageSender
                    if (requested != null) {
                        PairingChecks.ensure(
                            "INPUT_UNAVAILABLE",
                            confirmed.sourceId().equals("host") && (requested and confirmed.inputMask().inv()) == 0
                        )
                    }
                    // Saved before statusHolder is told; statusHolder!! throws if a first stream
                    // ran without one.
                    val stored = protocolClient.savePairing(confirmed, hostInfo, fingerprint, newPairingKey)
                    if (isFirstStream) {
                        statusHolder!!.invoke(
                            StreamGrant(
                                granted,
                                PairingChecks.readString(sent, "requestId", 160),
                                PairingChecks.readString(sent, "nonce", 160)
                            )
                        )
                    }
                    return stored
                }
                throw PairingException("PAIRING_CHANGED")
            }
        } catch (e: Throwable) {
            // A new request that was already built gets one more exchange with force, under
            // NonCancellable so it runs even in a cancelled coroutine; runCatching drops its
            // failure and the original exception is rethrown.
            if (pairingInfo == null) {
                val pending = request
                if (pending != null) {
                    withContext(CleanupContext) {
                        runCatching { exchange(pending, true) }
                    }
                }
            }
            throw e
        }
    }
}
