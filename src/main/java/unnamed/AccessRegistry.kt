package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Whether this device's access is taken by a stream it receives: the player's active session and
 * whether a player runs it. Only one capture runs at a time, so a held access blocks host starts.
 */
object AccessRegistry {
    /**
     * The player sessions running, by their request id: a session adds itself as it starts and
     * removes itself (only while the entry is still its own) as it ends.
     */
    @JvmField
    val sessions = ConcurrentHashMap<String, RtcConnection>()

    /** The request the player is serving, or null. */
    @JvmStatic
    fun activeClient(): SessionRequest? = SessionRegistry.INSTANCE.active

    /** True while a player activity is open on a session. */
    @JvmStatic
    fun isRunning(): Boolean = SessionRegistry.activity != null
}
