/*
 * Thin Kotlin adapters that give pairing code its own names for members of CertVerifier,
 * CheckHelper, ProtocolValidator, HostInfo, HostKeyException, StreamPlayer and PairingRequest.
 * Nearly every function and property forwards a single call or field unchanged. Behaviour,
 * validation and failure modes are therefore those of the wrapped members. TextUtil.truncate is
 * the only helper with its own logic.
 */
package unnamed

import java.io.InputStream
import javax.net.ssl.SSLSocket
import org.json.JSONObject

/*
 * DevicePairingCoroutine is another version's client side of pairing: the names it calls, on the
 * build's bodies. Its pairing store is CertVerifier, its messages are CheckHelper's (the
 * envelope validateCommand checks, the answer validateResponse checks), its host the HostInfo
 * the session is for, its pending request a PairingRequest and its grant a PendingGrant.
 */

val CertVerifier.sessionGeneration get() = CertVerifier.epochFlow

/**
 * Forwards to revisionsFor with the same argument order.
 */
fun CertVerifier.pairingKey(deviceId: String, role: String): String = revisionsFor(deviceId, role)

/** TLS to a host's control port, pinned to the key stored for its device id (any key when none is). */
fun CertVerifier.openSocket(port: Int, address: String, deviceId: String): SSLSocket =
    CertVerifier.openTlsSocket(this, address, port, CertVerifier.preferences().getString("device:$deviceId", "") ?: "", 20)

/**
 * The receiver is unused; this calls the static CertVerifier.peerFingerprint.
 */
fun CertVerifier.peerFingerprint(socket: SSLSocket): String = CertVerifier.peerFingerprint(socket)

fun CertVerifier.readIdentity(socket: SSLSocket, deviceId: String): HostKeyException = hostKeyFor(socket, deviceId)

fun CertVerifier.localIdentity(): String = localFingerprint()

/**
 * Returns whatever buildPairing returns for the same four arguments.
 */
fun CertVerifier.savePairing(record: StreamPlayer, host: HostInfo, fingerprint: String, pairingKey: String): StreamPlayer =
    buildPairing(record, host, fingerprint, pairingKey)

/** The identity epoch and the key stored for the device, as hostKeyFor reads them. */
val HostKeyException.generation get() = epoch
val HostKeyException.fingerprint get() = expected

/**
 * Renames only: host reads id, endpoint reads port and serverName reads address.
 */
val HostInfo.host get() = id
val HostInfo.endpoint get() = port
val HostInfo.serverName get() = address

/**
 * hostId forwards to deviceId() and sourceId to role().
 */
fun StreamPlayer.hostId(): String = deviceId()
fun StreamPlayer.sourceId(): String = role()

val PairingRequest.state: String get() = status

object PairingMessages {
    /**
     * request uses the builder that supplies its own nonce; statusRequest passes an existing
     * request id and nonce through.
     */
    fun request(command: String, role: String, targetId: String, targetKey: String): JSONObject =
        CheckHelper.buildCommandJsonWithNonce(command, role, targetId, targetKey)

    fun statusRequest(command: String, role: String, targetId: String, targetKey: String, requestId: String, nonce: String): JSONObject =
        CheckHelper.buildCommandJson(command, role, targetId, targetKey, requestId, nonce)

    /**
     * The line length is bounded by maxLength, as enforced by readPairingLine.
     */
    fun readLine(stream: InputStream, maxLength: Int): String = CheckHelper.readPairingLine(stream, maxLength)

    /**
     * The result is nullable, passed straight from validateResponse.
     */
    fun verifyResponse(response: JSONObject, request: JSONObject, initiatorKey: String, targetKey: String): StreamPlayer? =
        CheckHelper.validateResponse(response, request, initiatorKey, targetKey)

    fun inputDevices(mask: Int): JSONObject = CheckHelper.inputDevicesToJson(mask)

    fun readInputMask(key: String, json: JSONObject): Int = CheckHelper.readInputDevices(key, json)
}

/**
 * Wraps ProtocolValidator: a size-bounded string read and a condition check tagged with a code.
 */
object PairingChecks {
    fun readString(json: JSONObject, key: String, maxBytes: Int): String = ProtocolValidator.getSafeString(json, key, maxBytes)

    fun ensure(code: String, condition: Boolean) = ProtocolValidator.check(code, condition)
}

object TextUtil {
    /**
     * Keeps the first maxLength characters: truncate(3, "abcdef") gives "abc", shorter text comes
     * back whole, and a negative maxLength throws IllegalArgumentException.
     */
    fun truncate(maxLength: Int, text: String): String = text.take(maxLength)
}
