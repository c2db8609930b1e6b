package unnamed

/**
 * The client that holds this device's access as host, and whether its stream is running. Only one
 * capture runs at a time, so a held access blocks other host starts.
 */
object AccessRegistry {
    @Volatile
    private var client: String? = null

    @Volatile
    private var running = false

    @JvmStatic
    fun activeClient(): String? = client

    @JvmStatic
    fun isRunning(): Boolean = running
}
