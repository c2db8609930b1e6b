package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Stand-in for the internet backend (GUIDE "Other machines"), HTTPS on loopback with the key and
 * certificate (for 127.0.0.1) in stubs/standin/backend.p12, which the host trusts in the console and
 * tests ([trust]). It answers what this app's host side asks of it (DeviceAuthClient,
 * PairingHostController) and nothing else: the device's sign-in (a challenge, then a Bearer token
 * for the challenge's message signed with the device's key), `/v1/observe` (its devices, pairings,
 * stream intents and access requests), an access request's decline, its signaling token (the
 * native session naming both ends, and the signaling server's url), which also lets the remote
 * player ([RemotePlayer]) join that room, and the host's grant (the session binding, which the
 * player binds too). It holds what it was told, in memory: the device enrolled
 * ([enroll]), a remote player paired with it ([pair]; its TLS key and certificate made by the JDK's
 * keytool), that player's access request ([request]) and
 * the pairing's revocation ([revoke]). As a program (`java standin.InternetBackend [port]`) it runs
 * its own signaling server (InternetPeer) and reads those as lines: `device ID NATIVE_ID KEY` (as
 * the console prints it, its `backend: ` or not), `pair [NAME]`, `request [SCOPE,...]`, `revoke`, printing each request it answers.
 */
class InternetBackend(port: Int = 0, private val signalingUrl: String, private val print: Boolean = false) : AutoCloseable {
    /** A device the backend knows; a paired player also has its TLS identity here ([keys], [PASSWORD]). */
    class Device(val id: String, val nativeId: String, val fingerprint: String, val role: String, val name: String, val key: PublicKey?,
        val keys: KeyStore? = null)

    private class Challenge(val deviceId: String, val message: ByteArray, val expiresAt: Long)

    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16)
    private val random = SecureRandom()
    private val devices = ConcurrentHashMap<String, Device>()
    private val challenges = ConcurrentHashMap<String, Challenge>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val pairings = ConcurrentHashMap<String, JSONObject>()
    private val accessRequests = ConcurrentHashMap<String, JSONObject>()
    private val players = ConcurrentHashMap<String, RemotePlayer>()
    @Volatile private var host: Device? = null

    val url: String
        get() = "https://127.0.0.1:${server.address.port}"

    init {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore(), PASSWORD)
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        server.executor = Executors.newCachedThreadPool { Thread(it, "standin-backend").apply { isDaemon = true } }
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    /** The device as its enrollment left it: its ids and the public key it signs in with. */
    @Synchronized
    fun enroll(deviceId: String, nativeId: String, publicKey: ByteArray) {
        val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(publicKey))
        host = Device(deviceId, nativeId, fingerprint(publicKey), "host", "Android host", key).also { devices[deviceId] = it }
    }

    /** A remote player (its own identity) paired with the enrolled device for the internet. */
    @Synchronized
    fun pair(name: String): Device {
        val target = requireNotNull(host) { "no device enrolled" }
        val keys = keytoolKeyStore("player", name, String(PASSWORD))
        val key = keys.getCertificate("player").publicKey.encoded
        val player = Device(UUID.randomUUID().toString(), UUID.randomUUID().toString(), fingerprint(key), "player", name, null, keys)
        devices[player.id] = player
        val id = UUID.randomUUID().toString()
        pairings[id] = JSONObject().put("id", id).put("requester_id", player.id).put("target_id", target.id).put("generation", 1)
            .put("revoked_at", JSONObject.NULL).put("internet_enabled", true).put("input_devices", 0)
        return player
    }

    /** The paired player asks the device to host it, for [scopes]; the request's id. */
    @Synchronized
    fun request(scopes: List<String>): String {
        val pairing = pairings.values.single { it.isNull("revoked_at") }
        val id = UUID.randomUUID().toString()
        accessRequests[id] = JSONObject().put("request_id", id).put("requester_id", pairing.getString("requester_id"))
            .put("target_id", pairing.getString("target_id")).put("pairing_id", pairing.getString("id")).put("state", "pending")
            .put("transport_engine", "libwebrtc").put("scopes", JSONArray(scopes))
        return id
    }

    /** The pairing is revoked (its player's requests end with it). */
    @Synchronized
    fun revoke() {
        pairings.values.forEach { it.put("revoked_at", OffsetDateTime.now(ZoneOffset.UTC).toString()) }
    }

    @Synchronized
    fun state(requestId: String): String? = accessRequests[requestId]?.getString("state")

    fun player(requestId: String): RemotePlayer? = players[requestId]

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8).ifEmpty { "{}" }
        val (status, reply) = synchronized(this) {
            try {
                val answer = answer(exchange.requestMethod, exchange.requestURI.path, JSONObject(body), exchange.requestHeaders.getFirst("Authorization"))
                Pair(200, JSONObject().put("data", answer).toString())
            } catch (e: Refused) {
                Pair(e.status, JSONObject().put("error", JSONObject().put("code", e.code)).toString())
            }
        }
        if (print) println("${exchange.requestMethod} ${exchange.requestURI.path} -> $status")
        val bytes = reply.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Refused(val status: Int, val code: String) : Exception(code)

    private fun answer(method: String, path: String, body: JSONObject, authorization: String?): JSONObject {
        if (method == "POST" && path == "/v1/auth/challenges") return challenge(body.getString("device_id"))
        if (method == "POST" && path == "/v1/auth/token") return token(body)
        val caller = authorization?.removePrefix("Bearer ")?.let { tokens[it] }?.let { devices[it] }
            ?: throw Refused(401, "UNAUTHORIZED")
        if (method == "GET" && path == "/v1/observe") return observe(caller)
        val match = Regex("/v1/access-requests/([0-9a-f-]{36})/(decline|signaling-token|grant)").matchEntire(path)
        val request = match?.let { accessRequests[it.groupValues[1]] } ?: throw Refused(404, "NOT_FOUND")
        if (method != "POST" || request.getString("target_id") != caller.id) throw Refused(404, "NOT_FOUND")
        if (match.groupValues[2] == "grant") return grant(request, body)
        if (request.getString("state") != "pending") throw Refused(409, "REQUEST_NOT_PENDING")
        if (match.groupValues[2] == "decline") {
            request.put("state", "denied")
            return JSONObject()
        }
        return signalingToken(caller, request)
    }

    /** A challenge whose message (six lines) names this protocol, this backend, the challenge and the device. */
    private fun challenge(deviceId: String): JSONObject {
        val device = devices[deviceId]?.takeIf { it.key != null } ?: throw Refused(404, "DEVICE_UNKNOWN")
        val id = UUID.randomUUID().toString()
        val message = listOf("SUN Stream backend device-auth v1", url, id, randomToken(), device.id, device.fingerprint)
            .joinToString("\n").toByteArray()
        val expires = OffsetDateTime.now(ZoneOffset.UTC).plusSeconds(60)
        challenges[id] = Challenge(device.id, message, expires.toInstant().toEpochMilli())
        return JSONObject().put("challenge_id", id).put("message", Base64.getEncoder().encodeToString(message))
            .put("expires_at", expires.toString())
    }

    /** A token for a challenge's message signed with the device's key, once. */
    private fun token(body: JSONObject): JSONObject {
        val challenge = challenges.remove(body.getString("challenge_id")) ?: throw Refused(401, "CHALLENGE_INVALID")
        val device = devices.getValue(challenge.deviceId)
        val verifier = Signature.getInstance("SHA256withECDSA").apply {
            initVerify(device.key)
            update(challenge.message)
        }
        val signed = runCatching { verifier.verify(Base64.getDecoder().decode(body.getString("signature"))) }.getOrDefault(false)
        if (!signed || System.currentTimeMillis() > challenge.expiresAt) throw Refused(401, "CHALLENGE_INVALID")
        val token = randomToken()
        tokens[token] = device.id
        return JSONObject().put("access_token", token).put("token_type", "Bearer")
            .put("expires_at", OffsetDateTime.now(ZoneOffset.UTC).plusSeconds(900).toString())
            .put("device", JSONObject().put("id", device.id).put("kind", device.role).put("platform", "android").put("fingerprint", device.fingerprint))
    }

    private fun observe(caller: Device): JSONObject {
        val mine = pairings.values.filter { caller.id == it.getString("target_id") || caller.id == it.getString("requester_id") }
        val known = mine.flatMap { listOf(it.getString("target_id"), it.getString("requester_id")) }.toSet() + caller.id
        return JSONObject()
            .put("devices", JSONArray(known.mapNotNull { devices[it] }.map { deviceJson(it) }))
            .put("pairings", JSONArray(mine))
            .put("stream_intents", JSONArray())
            .put("access_requests", JSONArray(accessRequests.values.filter { it.getString("target_id") == caller.id }))
    }

    /** The native session of an access request, for both its ends; the player joins the room with it. */
    private fun signalingToken(caller: Device, request: JSONObject): JSONObject {
        val pairing = pairings.getValue(request.getString("pairing_id"))
        if (!pairing.isNull("revoked_at")) throw Refused(409, "PAIRING_REVOKED")
        val player = devices.getValue(request.getString("requester_id"))
        val session = JSONObject().put("host_native_id", caller.nativeId).put("host_fingerprint", caller.fingerprint)
            .put("player_native_id", player.nativeId).put("player_fingerprint", player.fingerprint)
            .put("pairing_id", pairing.getString("id")).put("pairing_generation", pairing.getInt("generation"))
            .put("input_devices", pairing.getInt("input_devices")).put("requested_scopes", request.getJSONArray("scopes"))
            .put("transport_engine", "libwebrtc")
        val id = request.getString("request_id")
        request.put("state", "approved")
        players[id] = RemotePlayer(signalingUrl, id, session, player, print)
        return JSONObject().put("native_session", session).put("signaling_url", signalingUrl).put("signaling_token", randomToken())
    }

    /**
     * The host's grant of an approved request: the session binding (the request, the host's RTC
     * identity and media policy as the host sent them, host consent for its lifetime, 60 s to bind)
     * with its digest, which the request's remote player binds too.
     */
    private fun grant(request: JSONObject, body: JSONObject): JSONObject {
        if (request.getString("state") != "approved") throw Refused(409, "REQUEST_NOT_APPROVED")
        if (!pairings.getValue(request.getString("pairing_id")).isNull("revoked_at")) throw Refused(409, "PAIRING_REVOKED")
        val scopes = body.getJSONArray("scopes").let { array -> (0 until array.length()).map { array.getString(it) } }
        val requested = request.getJSONArray("scopes").let { array -> (0 until array.length()).map { array.getString(it) } }
        if (!requested.containsAll(scopes)) throw Refused(400, "SCOPE_INVALID")
        val binding = JSONObject().put("access_request_id", request.getString("request_id"))
            .put("native_session_id", body.getString("native_session_id"))
            .put("native_authorization_generation", body.getLong("native_authorization_generation"))
            .put("source_generation", body.getString("source_generation"))
            .put("session_lifetime", "host_consent").put("transport_engine", "libwebrtc")
            .put("rtc", body.getJSONObject("")).put("media", body.getJSONObject("media")).put("scopes", JSONArray(scopes))
            .put("expires_at", OffsetDateTime.now(ZoneOffset.UTC).plusSeconds(60).toString())
        val digest = MessageDigest.getInstance("SHA-256").digest(binding.toString().toByteArray())
            .joinToString("") { "%02x".format(it) }
        val grant = JSONObject().put("binding", binding).put("binding_digest", digest)
        players[request.getString("request_id")]?.bind(grant)
        return JSONObject().put("phase", "active").put("binding", binding).put("binding_digest", digest).put("host_session_grant", false)
    }

    private fun deviceJson(device: Device) = JSONObject().put("id", device.id).put("native_id", device.nativeId)
        .put("fingerprint", device.fingerprint).put("role", device.role).put("protocol_version", 12).put("name", device.name)

    private fun randomToken(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also { random.nextBytes(it) })

    override fun close() {
        players.values.forEach { it.close() }
        server.stop(0)
    }

    companion object {
        internal val PASSWORD = "standin".toCharArray()

        /** The stand-in's key and certificate, read from the project's folder. */
        fun keyStore(): KeyStore = KeyStore.getInstance("PKCS12").apply {
            File("stubs/standin/backend.p12").inputStream().use { load(it, PASSWORD) }
        }

        /** What the host trusts in the console and tests: the stand-in's certificate alone. */
        @JvmStatic
        fun trust(): SSLContext {
            val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore()) }
            return SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
        }

        internal fun fingerprint(publicKey: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(publicKey).joinToString("") { "%02x".format(it) }

        @JvmStatic
        fun main(args: Array<String>) {
            val signaling = InternetPeer()
            val backend = InternetBackend(args.getOrNull(0)?.toInt() ?: 0, signaling.url, true)
            println("Stand-in backend on ${backend.url} (signaling ${signaling.url})")
            for (line in generateSequence { readLine() }) {
                // The console's enrollment line is taken as it prints it, with its "backend: " too.
                val words = line.trim().removePrefix("backend:").trim().split(Regex("\\s+"))
                try {
                    when (words[0]) {
                        "device" -> backend.enroll(words[1], words[2], Base64.getDecoder().decode(words[3]))
                        "pair" -> println("paired: " + backend.pair(words.drop(1).joinToString(" ").ifEmpty { "Remote player" }).name)
                        "request" -> println("access request: " + backend.request(words.getOrElse(1) { "screen,audio,input" }.split(',')))
                        "revoke" -> backend.revoke()
                        "quit" -> break
                    }
                } catch (e: Exception) {
                    println("error: $e")
                }
            }
            backend.close()
            signaling.close()
        }
    }
}
