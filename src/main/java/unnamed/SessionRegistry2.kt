package unnamed

import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** The name this device shows as host. */
data class HostSettings(val displayName: String)

/**
 * Holds the one host session this device serves, the one StreamHostManager runs once its capture
 * was allowed. A session leaves the registry when it is declined or finished; the source snapshot
 * (StreamHostManager's source descriptor) carries the generation a request must match.
 */
object SessionRegistry2 {
    @Volatile
    @JvmField
    var activeSession: PairingSession? = null

    @JvmField
    val settings = MutableStateFlow(HostSettings(Build.MODEL.trim().ifEmpty { "SUN Stream Android" }))

    @JvmStatic
    fun current(): PairingSession? = activeSession?.takeIf { it.isActive() }

    /** A copy of the current source, with its generation. */
    @JvmStatic
    fun snapshot(): JSONObject = StreamHostManager.instance.getSourceDescriptor()

    /**
     * Activates StreamHostManager's [session] once its capture was allowed: builds its transport
     * (StreamHostManager.startLocalTransport) and registers it for the host service, which the
     * smart start (StreamCoroutine 4) then starts to capture the screen into that transport through
     * the session's capture side. Ending one ends the other: a stop on the host service tears the
     * session down, and a torn-down session stops the capture.
     */
    @JvmStatic
    fun activate(session: ActiveSession) {
        StreamHostManager.startLocalTransport(session)
        val request = requireNotNull(session.request)
        val media = request.mediaConfig
        val wanted = HostStreamSettings(media.width, media.height, media.fps, media.codec, "")
        val spec = ListUtils.profileFor(wanted, request.localEngine)
        val encoders = DeviceCapabilities.forProfile(spec, false)
        val hosted = PairingSession(
            HostRequest(request.requestId, request.localEngine, wanted.copy(encoder = encoders.firstOrNull() ?: ""),
                ListUtils.evidence(spec, encoders), request.source),
            session.transport, session.holder,
        ) { status -> StreamHostManager.instance.teardownSession(session, status) }
        synchronized(this) { activeSession = hosted }
    }

    /** Declines a session (the current one unless given) with a reason such as HOST_BUSY. */
    @JvmStatic
    @Synchronized
    fun decline(reason: String = "DECLINED", session: PairingSession? = current()) {
        if (session != null) finish(reason, session)
    }

    /** Ends a session with its final status and takes it out of the registry. */
    @JvmStatic
    @Synchronized
    fun finish(status: String, session: PairingSession) {
        session.end(status)
        if (activeSession === session) activeSession = null
    }
}
