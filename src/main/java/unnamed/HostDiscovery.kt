/*
 * Runs the host search and shares its results. discover suspends on
 * StreamHostUtils.runOnDispatcher, then publishes the hosts it found as a timestamped snapshot
 * into one StateFlow. The flow lives in the companion object, so every client reads the same
 * snapshots. forContext keeps one instance per application context. extraTargets reads the
 * configured targets from that instance's preferences, or from a system property.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import java.net.InetAddress
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The hosts of the search so far and when they changed (elapsed realtime). */
data class DiscoverySnapshot(val hosts: List<HostInfo> = emptyList(), val updatedAt: Long = 0L)

/**
 * Finds stream hosts on the local network: the search is StreamHostUtils.runOnDispatcher (the
 * UdpDiscoveryTask on the IO dispatcher), whose progress feeds the snapshots. Where the
 * "sun_discovery" setting names targets ("host:port", comma-separated), they replace the broadcast.
 */
class HostDiscovery private constructor(private val context: Context) {
    /**
     * Each HostDiscovery has its own Client, but the Client reads the shared companion flow.
     */
    val client = Client()

    inner class Client {
        val snapshots: StateFlow<DiscoverySnapshot> = mutableSnapshots.asStateFlow()

        @Suppress("UNUSED_PARAMETER")
        suspend fun discover(thorough: Boolean): List<HostInfo> {
            // The continuation is handed to runOnDispatcher, which may return the list at once or
            // suspend and resume with it later.
            val found = suspendCoroutineUninterceptedOrReturn<List<HostInfo>> { StreamHostUtils.runOnDispatcher(it) }
            // The snapshot is replaced even when the list is empty, and it is stamped with the
            // time of this call.
            publish(found)
            return found
        }
    }

    companion object {
        private var instance: HostDiscovery? = null
        private val mutableSnapshots = MutableStateFlow(DiscoverySnapshot())

        /** Hosts by state (online first), then by name. */
        @JvmField
        val hostOrder: Comparator<HostInfo> = compareBy<HostInfo> { it.state.ordinal }.thenBy { it.name.lowercase() }

        @Synchronized
        fun forContext(context: Context): HostDiscovery {
            val appContext = context.applicationContext
            // The instance is reused only for the same application context; any other context
            // replaces it. @Synchronized keeps two callers from creating two instances.
            return instance?.takeIf { it.context === appContext } ?: HostDiscovery(appContext).also { instance = it }
        }

        /** The hosts found so far, as the search reports them. */
        @JvmStatic
        fun publish(hosts: List<HostInfo>) {
            // Every collector of snapshots sees this value, whichever instance published it.
            mutableSnapshots.value = DiscoverySnapshot(hosts, SystemClock.elapsedRealtime())
        }

        /**
         * The "extra_targets" preference: "host:port" entries, comma-separated; while it is unset,
         * the "sun.discovery.targets" system property of the same form (set on a host's command line).
         */
        fun extraTargets(): List<Pair<InetAddress, Int>> =
            (instance?.context?.getSharedPreferences("sun_discovery", 0)?.getString("extra_targets", null)
                ?: System.getProperty("sun.discovery.targets", ""))
                .split(',').map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull { entry ->
                    runCatching {
                        Pair(InetAddress.getByName(entry.substringBeforeLast(':')), entry.substringAfterLast(':').toInt())
                    }.getOrNull()
                }
    }
}
