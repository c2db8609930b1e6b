package unnamed

import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** The name this device shows as host. */
data class HostSettings(val displayName: String)

/**
 * Holds the one host session this device serves. A session leaves the registry when it is
 * declined or finished; the source snapshot carries the generation a request must match.
 */
object SessionRegistry2 {
    @Volatile
    @JvmField
    var activeSession: PairingSession? = null

    @JvmField
    val settings = MutableStateFlow(HostSettings(Build.MODEL.trim().ifEmpty { "SUN Stream Android" }))

    @Volatile
    private var source = JSONObject().put("generation", 0)

    @JvmStatic
    fun current(): PairingSession? = activeSession?.takeIf { it.isActive() }

    /** A copy of the current source, with its generation. */
    @JvmStatic
    fun snapshot(): JSONObject = JSONObject(source.toString())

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
