/*
 * Authenticates an Android device to an HTTPS backend and sends it JSON requests under a bearer
 * token. A client built from a Context and a kind of "host" or "player" reads its device id and
 * stored identity from per-kind SharedPreferences, and caches the access token in queue with its
 * expiry in expiresAt. sendAsync moves to the IO dispatcher and calls ensureAccessToken. That
 * checks the local identity and, when the token is empty or expired, signs a backend challenge and
 * stores a new token. sendAsync then hands the token to requestJson, which enforces path, size and
 * cancellation limits and turns non-2xx replies into a BackendException with a sanitized code.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// App members of DeviceAuthClient (the backend client); its route racing and measuring stay parked
class DeviceAuthClient {
    // The fields are shared: depending on the constructor they hold the auth client state,
    // the connection race state, or the cached inputs and result of a measurement.
    @JvmField var kind: Any? = null
    @JvmField var store: Any? = null
    @JvmField var pending: Any? = null
    /**
     * In the auth state this holds the access token, where an empty string means no token is held.
     */
    @JvmField var queue: Any? = null
    /**
     * In the auth state this is the token expiry in milliseconds of SystemClock.elapsedRealtime,
     * and 0 forces a refetch.
     */
    @JvmField var expiresAt: Long = 0L

    /**
     * Kind must be "host" or "player", or require throws IllegalArgumentException. Kind picks both
     * the preferences file and which identity getIdentity returns.
     */
    constructor(context: Context, kind: String) {
        this.kind = kind
        // The file name is "sun_internet_" plus the kind, so the host and player clients keep
        // separate device ids and identity records.
        store = context.applicationContext.getSharedPreferences("sun_internet_$kind", Context.MODE_PRIVATE)
        // Starts without a token, so the first ensureAccessToken always runs the challenge flow.
        queue = ""
        require(kind in setOf("host", "player"))
    }

    /**
     * Passes only if the backend's device record has this id, this client's kind, platform
     * "android", and a well-formed SHA-256 fingerprint equal to the local identity's. Any mismatch
     * fails with LOCAL_IDENTITY_CONFLICT. The fingerprint format is checked only once the first
     * three fields match.
     */
    fun verifyDevice(deviceId: String, device: JSONObject) {
        val identity = getIdentity()
        val id = ProtocolValidator.getSafeString(device, "id", 160)
        ProtocolValidator.requireUuid(deviceId)
        val matches = if (id == deviceId &&
            ProtocolValidator.getSafeString(device, "kind", 160) == (kind as String) &&
            ProtocolValidator.getSafeString(device, "platform", 160) == "android"
        ) {
            val fingerprint = ProtocolValidator.getSafeString(device, "fingerprint", 160)
            ProtocolValidator.require(ProtocolValidator.sha256Pattern.matches(fingerprint))
            fingerprint == identity.fingerprint
        } else {
            false
        }
        if (matches) return
        ErrorReporter.fail("LOCAL_IDENTITY_CONFLICT")
    }

    /**
     * Returns "" when no device id has been stored.
     */
    fun getDeviceId(): String = (store as SharedPreferences).getString("device_id", "").orEmpty()

    /**
     * Blocking call, which sendAsync runs on Dispatchers.IO. Every exit goes through disconnect in
     * the finally block.
     */
    fun requestJson(
        method: String,
        path: String,
        body: JSONObject?,
        bearer: String,
        isActive: () -> Boolean,
    ): BackendResponse {
        // Any path outside "/v1/", or containing ".." or a query, is rejected, as is a call after
        // cancellation. All of these fail as CANCELLED.
        if (!(path.startsWith("/v1/") && !path.contains("..") && !path.contains('?') && isActive())) {
            ErrorReporter.fail("CANCELLED")
        }

        val startNanos = SystemClock.elapsedRealtimeNanos()
        val connection = URL(backend() + path).openConnection() as HttpsURLConnection
        try {
            // With redirects turned off, a 3xx reply is not followed and falls through to the
            // error-code path.
            connection.instanceFollowRedirects = false
            // Connect and read each time out after 4 seconds.
            connection.connectTimeout = 4000
            connection.readTimeout = 4000
            connection.requestMethod = method
            connection.useCaches = false
            // An empty bearer sends no Authorization header, which is how the challenge and token
            // calls go out.
            if (bearer.isNotEmpty()) connection.setRequestProperty("Authorization", "Bearer $bearer")
            // A body is ignored for GET.
            if (body != null && method != "GET") {
                val encoded = body.toString().toByteArray(Charsets.UTF_8)
                // The encoded body may be at most 16384 bytes.
                ProtocolValidator.require(encoded.size <= 16384)
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setFixedLengthStreamingMode(encoded.size)
                // Last cancellation check before any bytes are sent.
                if (!isActive()) throw BackendException("CANCELLED")
                connection.outputStream.use { it.write(encoded) }
            }
            val statusCode = connection.responseCode
            // Non-2xx replies are read from the error stream so the backend's error JSON can be
            // parsed. When that stream is null, the reply is treated as an empty object.
            val stream = if (statusCode in 200..299) connection.inputStream else connection.errorStream
            val parsed = if (stream == null) {
                JSONObject()
            } else {
                stream.use { input ->
                    val out = ByteArrayOutputStream()
                    val buffer = ByteArray(4096)
                    // isActive is checked before every read, so cancellation stops the download
                    // between chunks with CANCELLED.
                    while (isActive()) {
                        val read = input.read(buffer)
                        if (read < 0) return@use JSONObject(out.toString("UTF-8"))
                        out.write(buffer, 0, read)
                        // The size check runs after each write, so a body of 262145 bytes fails on
                        // its last chunk.
                        ProtocolValidator.require(out.size() <= 262144)
                    }
                    throw BackendException("CANCELLED")
                }
            }
            if (!isActive()) throw BackendException("CANCELLED")
            if (statusCode in 200..299) {
                val receivedNanos = SystemClock.elapsedRealtimeNanos()
                // Date header values are gathered under any letter case. Only a single value is
                // passed on; none or several give null.
                val dates = connection.headerFields.entries
                    .filter { it.key.equals("Date", ignoreCase = true) }
                    .flatMap { it.value }
                val date = if (dates.size == 1) dates[0] else null
                // The "data" member becomes the payload. The request start and receive times go
                // with it for later validityMillis checks.
                return BackendResponse(parsed.get("data")!!, date, startNanos, receivedNanos)
            }
            // An auth rejection drops the cached token, so the next ensureAccessToken fetches a
            // new one.
            if (statusCode == 401 || statusCode == 403) {
                queue = ""
                expiresAt = 0L
            }
            // The error code is kept only if it is 1–64 uppercase letters, digits or underscores.
            // A code like "bad code", or none at all, becomes BACKEND_UNAVAILABLE.
            val code = parsed.optJSONObject("error")?.optString("code", "BACKEND_UNAVAILABLE").orEmpty()
                .takeIf { it.matches(Regex("[A-Z_0-9]{1,64}")) } ?: "BACKEND_UNAVAILABLE"
            throw BackendException(code, statusCode)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * A host uses internetHostIdentity and a player uses tlsIdentity.
     */
    fun getIdentity(): InternetIdentity =
        if ((kind as String) == "host") CertVerifier.INSTANCE.internetHostIdentity() else CertVerifier.INSTANCE.tlsIdentity()

    suspend fun sendAsync(
        method: String,
        path: String,
        body: JSONObject?,
        isActive: () -> Boolean,
    ): BackendResponse {
        return withContext(Dispatchers.IO) {
            // This must run first, because it leaves the current token in queue, which is then
            // sent as the bearer.
            ensureAccessToken(this@DeviceAuthClient, isActive)
            requestJson(method, path, body, queue as String, isActive)
        }
    }

    /**
     * Fails with LOCAL_IDENTITY_CONFLICT unless the stored device id is a non-empty UUID and the
     * stored native_id and fingerprint equal the current identity's.
     */
    fun checkLocalIdentity() {
        val prefs = store as SharedPreferences
        val identity = getIdentity()
        val currentDeviceId = getDeviceId()
        ProtocolValidator.requireUuid(currentDeviceId)
        if (currentDeviceId.isNotEmpty() &&
            prefs.getString("native_id", "") == identity.nativeId &&
            prefs.getString("fingerprint", "") == identity.fingerprint
        ) {
            return
        }
        ErrorReporter.fail("LOCAL_IDENTITY_CONFLICT")
    }

    companion object {
        /**
         * The backend's address: the "sun.backend.url" system property (set on a host's command
         * line, pointing at a stand-in on this machine), else the backend's own.
         */
        @JvmStatic
        fun backend(): String = System.getProperty("sun.backend.url", "https://api.backend.example")

        @JvmStatic
        fun ensureAccessToken(client: DeviceAuthClient, isActive: () -> Boolean) {
            client.checkLocalIdentity()
            // Compares against elapsedRealtime in milliseconds, which counts from boot and is
            // unaffected by wall-clock changes.
            if ((client.queue as String).isNotEmpty() && SystemClock.elapsedRealtimeNanos() / 1_000_000L < client.expiresAt) {
                return
            }
            val challenge = client.requestJson(
                "POST", "/v1/auth/challenges", JSONObject().put("device_id", client.getDeviceId()), "", isActive,
            )
            val challengeJson = challenge.data as JSONObject
            val challengeId = ProtocolValidator.getSafeString(challengeJson, "challenge_id", 160)
            ProtocolValidator.requireUuid(challengeId)
            val messageBytes = ProtocolValidator.decodeBase64(ProtocolValidator.getSafeString(challengeJson, "message", 2048))
            val message = String(messageBytes, Charsets.UTF_8)
            // With a limit of 6, any extra newlines stay inside the sixth part, which then cannot
            // equal the fingerprint.
            val lines = message.split('\n', limit = 6)
            val identity = client.getIdentity()
            // The signed message must name this protocol, this backend, the challenge and this device.
            val trusted = lines.size == 6 &&
                lines[0] == "SUN Stream backend device-auth v1" &&
                lines[1] == backend() &&
                lines[2] == challengeId &&
                Regex("[A-Za-z0-9_-]{43}").matches(lines[3]) &&
                lines[4] == client.getDeviceId() &&
                lines[5] == identity.fingerprint
            if (trusted) {
                // The challenge reply is held to a 62000 ms bound measured against the current
                // time.
                challenge.validityMillis(62_000L, SystemClock.elapsedRealtimeNanos())
                val token = client.requestJson(
                    "POST", "/v1/auth/token",
                    JSONObject()
                        .put("challenge_id", challengeId)
                        .put("signature", ProtocolValidator.toBase64(identity.sign.invoke(messageBytes) as ByteArray)),
                    "", isActive,
                )
                val tokenJson = token.data as JSONObject
                val device = tokenJson.getJSONObject("device")
                // The token reply's device record must describe this same device.
                client.verifyDevice(client.getDeviceId(), device)
                ProtocolValidator.require(ProtocolValidator.getSafeString(tokenJson, "token_type", 160) == "Bearer")
                val nowNanos = SystemClock.elapsedRealtimeNanos()
                val lifetime = token.validityMillis(902_000L, nowNanos)
                val nowMillis = nowNanos / 1_000_000L
                val margin = lifetime - 5000L
                // Expiry is now plus the lifetime minus a 5 s margin, floored at 0. For example, a
                // 900000 ms lifetime at now = 10000 ms gives 905000. addExact throws
                // ArithmeticException on overflow.
                val expiry = Math.addExact(nowMillis, if (margin < 0L) 0L else margin)
                val accessToken = ProtocolValidator.getSafeString(tokenJson, "access_token", 160)
                ProtocolValidator.require(Regex("[A-Za-z0-9_-]{43}").matches(accessToken))
                // Token and expiry are stored only after every check has passed.
                client.queue = accessToken
                client.expiresAt = expiry
                return
            }
            // A challenge message that does not match this protocol, backend, challenge and device
            // is refused without signing.
            ErrorReporter.fail("LOCAL_IDENTITY_CONFLICT")
        }
    }
}
