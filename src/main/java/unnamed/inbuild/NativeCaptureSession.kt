package unnamed

import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject
import unnamed.hostmanager.PairingSession
import unnamed.hostmanager.SessionRequest

/**
 * The variants of the merged suspend block NativeCaptureSession that the build runs: 5, the camera
 * settings dialog's timeout for a change the stream never confirmed, and 18, an internet session's
 * grant at the backend once its capture is allowed. The rest stays parked
 * (src/parked/java/unnamed/NativeCaptureSession.kt).
 */
class NativeCaptureSession private constructor(
    private val variant: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    constructor(first: Any?, second: Any?, third: Any?, variant: Int) :
        this(variant, first, second, third, null)

    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, third: Any?, extra: Any?, variant: Int, marker: Boolean) :
        this(variant, first, second, third, extra)

    override suspend fun invoke(p1: Any?): Any? = when (variant) {
        18 -> grantAccess(p1 as SessionRequest)
        else -> expireCameraChanges()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun expireCameraChanges() {
        val pending = primary as MutableState<Any?>
        if (!(pending.value as Boolean)) {
            return
        }
        delay(10000L)
        pending.value = false
        (secondary as MutableState<Any?>).value = null
        (tertiary as MutableState<Any?>).value = null
        (auxiliary as MutableState<Any?>).value = "camera_changes_unconfirmed"
    }

    private suspend fun grantAccess(grant: SessionRequest) {
        val registry = primary as PairingHostController
        val session = secondary as PairingSession
        if (!(registry.running.get() && session.isLive() && HostManager.activeSession === session)) {
            throw CancellationException("CANCELLED")
        }
        session.transport!!.negotiate(grant.media)
        val path = "/v1/access-requests/${tertiary as String}/grant"
        val body = JSONObject()
            .put("native_session_id", grant.nativeSessionId)
            .put("native_authorization_generation", grant.authorizationGeneration)
            .put("source_generation", ProtocolValidator.getSafeString(grant.source, "generation", 160))
        val trust = grant.dtlsIdentity!!
        val request = body.put("", trust.toJson())
            .put("media", grant.media.toJson())
            .put("scopes", JSONArray(listOf("screen", "audio")))
        val response = registry.apiClient.sendAsync("POST", path, request) { registry.running.get() && session.isLive() }
            .let { SessionBinding(it.data, it.date, it.startNanos, it.receivedNanos) }
        session.transport!!.activate(response)
        session.transport!!.installGrant(SessionRequest.toJson(grant))
    }
}
