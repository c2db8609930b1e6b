package unnamed

/**
 * Whether this device's access is taken by a stream it receives: the player's active session and
 * whether a player runs it. Only one capture runs at a time, so a held access blocks host starts.
 */
object AccessRegistry {
    /** The request the player is serving, or null. */
    @JvmStatic
    fun activeClient(): SessionRequest? = SessionRegistry.INSTANCE.active

    /** True while a player activity is open on a session. */
    @JvmStatic
    fun isRunning(): Boolean = SessionRegistry.activity != null
}
