/*
 * Holds the single session this device hosts, built the same way for a local player and an
 * internet player. It also holds the host's display name as a state flow. Both activate paths lead
 * to register, which picks a profile and encoders for the wanted stream and swaps in a new
 * PairingSession. current reports the session only while it is active. decline and finish end it,
 * and they clear the slot when it is still the session held.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** The name this device shows as host. */
data class HostSettings(val displayName: String)

/**
 * Holds the one host session this device serves, the one StreamHostManager (or, for an internet
 * player, HostManager) runs once its capture was allowed. A session leaves the registry when it is
 * declined or finished; the source snapshot (its manager's source descriptor) carries the
 * generation a request must match.
 */
object SessionRegistry2 {
    @Volatile
    @JvmField
    var activeSession: PairingSession? = null

    @JvmField
    val settings = MutableStateFlow(HostSettings(Build.MODEL.trim().ifEmpty { "SUN Stream Android" }))

    @JvmStatic
    fun current(): PairingSession? = activeSession?.takeIf { it.isActive() }

    /** Whether the registered session is HostManager's (an internet player's). */
    @Volatile
    private var internet = false

    /** A copy of the current source (of the registered session's manager), with its generation. */
    @JvmStatic
    fun snapshot(): JSONObject =
        if (internet) HostManager.INSTANCE.getDisplayJson() else StreamHostManager.instance.getSourceDescriptor()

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
        register(request.requestId, request.localEngine, HostStreamSettings(media.width, media.height, media.fps, media.codec, ""),
            request.source, session.transport, session.holder, false) { status -> StreamHostManager.instance.teardownSession(session, status) }
    }

    /**
     * Registers HostManager's internet [session] in the same way, once its transport is granted and
     * bound (CapturePermissionTask); its source is HostManager's display.
     */
    @JvmStatic
    fun activate(session: unnamed.hostmanager.PairingSession) {
        val request = requireNotNull(session.request)
        val media = request.media
        register(request.requestId, request.smartEngine, HostStreamSettings(media.width, media.height, media.frameRate, media.codec, ""),
            request.source, session.transport, session.captureState, true) { status -> HostManager.INSTANCE.stop(status, session) }
    }

    private fun register(
        requestId: String, smart: Boolean, wanted: HostStreamSettings, source: JSONObject, transport: MediaTransport?,
        controls: CaptureSource, internet: Boolean, onEnd: (String) -> Unit,
    ) {
        // The encoder chosen is the first one the device offers for the profile, or "" when there
        // is none; ListUtils.evidence is given the profile and that whole list.
        val spec = ListUtils.profileFor(wanted, smart)
        val encoders = DeviceCapabilities.forProfile(spec, false)
        val hosted = PairingSession(
            HostRequest(requestId, smart, wanted.copy(encoder = encoders.firstOrNull() ?: ""), ListUtils.evidence(spec, encoders), source),
            transport, controls, onEnd,
        )
        // Both fields change under one lock, so a reader holding it never sees a new session
        // paired with the old source kind. The previous session, if any, is replaced without being
        // ended here.
        synchronized(this) {
            activeSession = hosted
            this.internet = internet
        }
    }

    /** Declines a session (the current one unless given) with a reason such as HOST_BUSY. */
    @JvmStatic
    @Synchronized
    fun decline(reason: String = "DECLINED", session: PairingSession? = current()) {
        // A null session, as when nothing active is held, makes decline do nothing.
        if (session != null) finish(reason, session)
    }

    /** Ends a session with its final status and takes it out of the registry. */
    @JvmStatic
    @Synchronized
    fun finish(status: String, session: PairingSession) {
        session.end(status)
        // Identity check: ending an older session that was already replaced leaves the newer one
        // registered.
        if (activeSession === session) activeSession = null
    }
}
