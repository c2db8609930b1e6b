/*
 * Helpers for a stream session over the local network. CommandResponse.send carries one command to
 * a paired host over a pinned TLS socket. ConnectionCapabilities turns the host's capability
 * answer into limits and negotiates settings within them. The LocalRtcSession extensions run the
 * session's life: awaitMediaReady waits on transport events, opens input and enters the player;
 * present starts the player; watch polls liveness; stopSession tells the host and tears down the
 * transport and scope.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import java.net.Socket
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/*
 * The members LocalRtcSession calls that no first-commit file holds, written from its calls and
 * from the host's side of the protocol (StreamHostManager.handleRequest, reached through the
 * control server's "desktop" command).
 */

/** Inputs granted at a first stream's consent: the mask and the request's id and nonce. */
class PendingGrant(val inputMask: Int, val requestId: String, val nonce: String)

/** A host's answer to one command: its payload, the inputs it granted and this end's address. */
class CommandResponse(val body: JSONObject, val grantedMask: Int, val localAddresses: List<String>) {
    companion object {
        /**
         * Sends [request] to the paired host as the payload of a "desktop" request over its TLS
         * control port, pinned to its key. A non-polling command holds [reference] while in use.
         */
        @JvmStatic
        fun send(
            host: HostInfo,
            request: JSONObject,
            pairing: StreamPlayer,
            fingerprint: String,
            reference: AtomicReference<Socket?>?,
            mask: Int,
            requestKey: String,
        ): CommandResponse {
            val socket = CertVerifier.openTlsSocket(CertVerifier.INSTANCE, host.address, host.port, fingerprint, 4)
            // use closes the socket on every exit, after the finally below has cleared the
            // reference.
            socket.use {
                // The reference exposes the live socket to its holder while this command runs. The
                // compareAndSet in finally clears it only if it still holds this socket.
                reference?.set(socket)
                try {
                    // The command is wrapped with the pairing's pairId and revision, each capped
                    // at 160 by getSafeString, plus the input mask and requestKey as streamIntent.
                    val envelope = CheckHelper.buildCommandJsonWithNonce("desktop", "player", host.id, fingerprint)
                        .put("pairId", ProtocolValidator.getSafeString(pairing.json, "pairId", 160))
                        .put("revision", ProtocolValidator.getSafeString(pairing.json, "revision", 160))
                        .put("payload", request).put("inputDevices", CheckHelper.inputDevicesToJson(mask))
                        .put("streamIntent", requestKey)
                    // One newline-terminated UTF-8 JSON line goes out. One frame line comes back,
                    // read with a 65536 limit.
                    socket.outputStream.write((envelope.toString() + "\n").toByteArray(Charsets.UTF_8))
                    val reply = JSONObject(ProtocolValidator.readFrameLine(socket.inputStream, 65536))
                    // A reply without a payload fails with its error text, or
                    // NATIVE_REQUEST_FAILED when that text is empty.
                    val payload = reply.optJSONObject("payload")
                        ?: ErrorReporter.fail(reply.optString("error").ifEmpty { "NATIVE_REQUEST_FAILED" })
                    return CommandResponse(
                        payload,
                        if (payload.has("inputDevices")) CheckHelper.readInputDevices("inputDevices", payload) else 0,
                        listOfNotNull(socket.localAddress.hostAddress),
                    )
                } finally {
                    reference?.compareAndSet(socket, null)
                }
            }
        }
    }
}

/** A host's connectionCapabilities answer: the answer itself, its limits and its codecs. */
class ConnectionCapabilities(val info: JSONObject, val limits: JSONObject, val codecs: JSONObject) {
    /** The inputs the host takes from this receiver (none unless its answer names them). */
    fun inputMask(): Int = if (info.has("inputDevices")) CheckHelper.readInputDevices("inputDevices", info) else 0

    companion object {
        /** Codec bits as InternetRtcNative.codecMask gives them. */
        private val codecBits = mapOf("h264" to 2, "hevc" to 8, "av1" to 256)

        @JvmStatic
        fun parse(hostId: String, body: JSONObject): ConnectionCapabilities {
            // A body whose hello product or hostId differs from the expected host is rejected, so
            // another host's answer never becomes the limits.
            ProtocolValidator.requireProductHello("SUN Stream Host", body)
            ProtocolValidator.check("NATIVE_TARGET_CHANGED", ProtocolValidator.getSafeString(body, "hostId", 160) == hostId)
            val names = ProtocolValidator.toStringSet(body.getJSONArray("codecs"), 8)
            // The codec mask is an OR of the known bits; for example, h264 and av1 give 2 or 256,
            // which is 258, and unknown names add nothing.
            val mask = codecBits.filterKeys { it in names }.values.fold(0, Int::or)
            // Only the first source is read. The limits cap it, so a 2560x1600 display keeps its
            // size and a 5120x2880 one becomes 3840x2160.
            val display = body.getJSONArray("sources").getJSONObject(0)
            // smartEngine true selects smart; false or absent selects native.
            val limits = JSONObject().put("streamEngine", if (body.optBoolean("smartEngine")) "smart" else "native")
                .put("rtpCodecMask", mask).put("maxWidth", minOf(display.getInt("width"), 3840))
                .put("maxHeight", minOf(display.getInt("height"), 2160)).put("maxFps", 1000).put("maxBitrateMbps", 100)
            // Of the codecs, only whether h264 is offered is recorded, as rtpH264High.
            return ConnectionCapabilities(body, limits, JSONObject().put("rtpH264High", "h264" in names))
        }

        /**
         * The settings to ask for: the first codec both ends allow (the offered one first), within
         * the host's size, frame rate and bitrate; null when none is allowed.
         */
        @JvmStatic
        fun negotiate(
            offered: StreamingSettings,
            codecs: JSONObject,
            allowed: Int,
            width: Int,
            height: Int,
            maxFps: Int,
            maxBitrate: Int,
        ): StreamingSettings? {
            // The candidates are the offered codec followed by h264, hevc and av1. The first whose
            // bit is in allowed wins, and a name missing from the map counts as 0; for example,
            // offered hevc with allowed 2 picks h264.
            val codec = (listOf(offered.codec) + codecBits.keys).firstOrNull { (codecBits[it] ?: 0) and allowed != 0 } ?: return null
            // Width and height take the smaller of offer and limit, then drop to even by clearing
            // bit 0; for example, 1921 against 3840 becomes 1920.
            return StreamingSettings.copy(
                offered, minOf(offered.width, width) and 1.inv(), minOf(offered.height, height) and 1.inv(),
                minOf(offered.fps, maxFps), minOf(offered.bitrate, maxBitrate), false, codec, false, false, 0, false, 0,
                false, false, false, false, false, false, false, false, null, false, false, false, false, false, false,
                false, null, false, false, false, false, null, null, null, false,
                // Every field but width, height, fps, bitrate and codec keeps the offered value.
                (0x1 or 0x2 or 0x4 or 0x8 or 0x20).inv(), 0xF,
            )
        }
    }
}

/**
 * Waits for the transport's media to be ready, then starts the player on it; with input granted,
 * the host's input channel (SecureInputChannel) opens on the transport first.
 */
suspend fun LocalRtcSession.awaitMediaReady() {
    // Without a transport nothing happens, including no shutdown.
    val transport = activeTransport ?: return
    while (true) {
        // receive suspends until the next event. Events other than media_ready and closed are
        // skipped.
        val event = transport.getEvents().receive().json.optString("event")
        if (event == "media_ready") break
        if (event == "closed") {
            // A closed transport shuts down with its reason, or CONNECTION_LOST when that is
            // empty, and the player is never entered.
            shutdown(false, transport.getReason().ifEmpty { "CONNECTION_LOST" }, null)
            return
        }
    }
    val info = sessionInfo
    // Input opens only when this receiver asked for some (a nonzero scopeMask) and the host's
    // session info granted input. It starts before the player is entered and checks liveness
    // through isLive.
    if (scopeMask != 0 && info?.optJSONObject("grantedScopes")?.optBoolean("input") == true) {
        engine = SecureInputChannel(transport, info, { isLive() }, scopeMask).also { it.start() }
    }
    enterPresentation(true)
}

/**
 * The player on this session: a smart session's player plays over the session's transport
 * (peerId), a native one reaches the host's engine port.
 */
fun LocalRtcSession.present(smart: Boolean) {
    // Without session info no player is started.
    val info = sessionInfo ?: return
    // A smart session passes port 0, while a native one uses the host's enginePort. The transport
    // token is parsed as an unsigned 64-bit decimal and kept as its signed Long bits, or 0 when
    // absent or unparsable; for example, 18446744073709551615 becomes -1.
    val request = SessionRequest(
        host.address, if (smart) 0 else info.optInt("enginePort"), "fit", "absolute", receiverName, host.name, "auto",
        true, config.width, config.height, config.fps, config.hdr, config.fullRange, null, host.platform,
        info.optString("transportToken").toULongOrNull()?.toLong() ?: 0L, attemptId, config.codec, null, null, 0,
    )
    SessionRegistry.startHosting(context, request)
}

/** Ends the session when its transport or pairing no longer holds. */
suspend fun LocalRtcSession.watch() {
    // Liveness is polled every 500 ms, so an ended session is noticed within about half a second.
    while (isLive()) {
        kotlinx.coroutines.delay(500L)
    }
    // The transport's reason is used when it is non-empty, otherwise CONNECTION_LOST.
    shutdown(false, activeTransport?.getReason()?.ifEmpty { null } ?: "CONNECTION_LOST", null)
}

/**
 * After shutdown: an approved session is stopped at the host (a pending request cancelled), the
 * transport closes, and the scope ends.
 */
suspend fun LocalRtcSession.stopSession(notify: Boolean, failureCode: String) {
    try {
        val active = sessionInfo
        // An approved session is stopped by its id, its generation and a fresh actionId. A request
        // still pending is cancelled by requestId. With neither, nothing is sent.
        val request = if (active != null) {
            LocalRtcSession.newCommand("stopSession")
                .put("sessionId", ProtocolValidator.getSafeString(active, "sessionId", 160))
                .put("authorizationGeneration", ProtocolValidator.getSafeString(active, "authorizationGeneration", 160))
                .put("actionId", ProtocolValidator.newRandomId())
        } else if (requestId.isNotEmpty()) {
            LocalRtcSession.newCommand("cancelSession").put("requestId", requestId)
        } else {
            null
        }
        // Nothing is sent without a pairing, and a failed send is swallowed so teardown still
        // runs.
        if (request != null && pairing != null) runCatching { sendCommand(request, true) }
        // The failure code is shown only when notify is set and the code is non-empty.
        if (notify && failureCode.isNotEmpty()) LocalRtcSession.emptyText.value = failureCode
    } finally {
        // The transport closes and the scope is cancelled even if building or sending the command
        // threw.
        activeTransport?.close()
        scope.cancel()
    }
}
