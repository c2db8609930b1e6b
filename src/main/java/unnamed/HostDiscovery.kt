package unnamed

import android.content.Context
import android.os.SystemClock
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The hosts of the last search and when it ended (elapsed realtime). */
data class DiscoverySnapshot(val hosts: List<HostInfo> = emptyList(), val updatedAt: Long = 0L)

/**
 * Finds stream hosts on the local network: the discover request goes to every broadcast address on
 * the PC hosts' and the Android hosts' discovery ports or, where the "sun_discovery" setting names targets ("host:port",
 * comma-separated), to those alone; each answer is parsed as a host announcement.
 */
class HostDiscovery private constructor(private val context: Context) {
    val client = Client()

    inner class Client {
        private val mutableSnapshots = MutableStateFlow(DiscoverySnapshot())
        val snapshots: StateFlow<DiscoverySnapshot> = mutableSnapshots.asStateFlow()

        /** A thorough search listens 1.5 s and asks three times; a quick one 0.8 s, twice. */
        suspend fun discover(thorough: Boolean): List<HostInfo> = withContext(Dispatchers.IO) {
            val window = if (thorough) 1500L else 800L
            val resendAt = if (thorough) longArrayOf(0L, 350L, 900L) else longArrayOf(0L, 350L)
            val targets = LinkedHashSet<Pair<InetAddress, Int>>()
            val localAddresses = HashSet<String>()
            val extra = extraTargets(context)
            runCatching {
                Collections.list(NetworkInterface.getNetworkInterfaces())
                    .filter { it.isUp && !it.isLoopback }
                    .flatMap { it.interfaceAddresses }
                    .forEach { address ->
                        address.address?.hostAddress?.let { localAddresses += it }
                        if (extra.isEmpty()) address.broadcast?.let { b -> HOST_PORTS.forEach { targets += Pair(b, it) } }
                    }
            }
            if (extra.isEmpty()) HOST_PORTS.forEach { targets += Pair(InetAddress.getByName("255.255.255.255"), it) }
            extra.forEach { targets += it }
            val payload = JSONObject()
                .put("product", "SUN Stream Receiver")
                .put("command", "discover")
                .put("protocolVersion", 3)
                .toString()
                .toByteArray(Charsets.UTF_8)
            val hosts = LinkedHashMap<String, HostInfo>()
            DatagramSocket().use { socket ->
                socket.broadcast = true
                socket.soTimeout = 100
                val start = SystemClock.elapsedRealtime()
                var sent = 0
                val buffer = ByteArray(2048)
                while (SystemClock.elapsedRealtime() - start < window) {
                    ensureActive()
                    val elapsed = SystemClock.elapsedRealtime() - start
                    while (sent < resendAt.size && elapsed >= resendAt[sent]) {
                        for ((address, port) in targets) {
                            runCatching { socket.send(DatagramPacket(payload, payload.size, address, port)) }
                        }
                        sent++
                    }
                    val packet = DatagramPacket(buffer, buffer.size)
                    try {
                        socket.receive(packet)
                    } catch (_: SocketTimeoutException) {
                        continue
                    }
                    val address = packet.address.hostAddress ?: continue
                    if (address in localAddresses) continue
                    val text = String(packet.data, 0, packet.length, Charsets.UTF_8)
                    val host = StreamHostUtils.parseHostInfo(text, address) ?: continue
                    // A later answer from the same host replaces the earlier one.
                    hosts[host.id] = host
                }
            }
            val found = hosts.values.sortedWith(compareBy<HostInfo> { it.state.ordinal }.thenBy { it.name.lowercase() })
            mutableSnapshots.value = DiscoverySnapshot(found, SystemClock.elapsedRealtime())
            found
        }
    }

    companion object {
        const val CONTROL_PORT = 48301

        /** PC hosts answer on the control port, Android hosts (DiscoveryResponder) on 48201. */
        val HOST_PORTS = intArrayOf(CONTROL_PORT, 48201)
        private var instance: HostDiscovery? = null

        @Synchronized
        fun forContext(context: Context): HostDiscovery {
            val appContext = context.applicationContext
            return instance?.takeIf { it.context === appContext } ?: HostDiscovery(appContext).also { instance = it }
        }

        /**
         * The "extra_targets" preference: "host:port" entries, comma-separated; while it is unset,
         * the "sun.discovery.targets" system property of the same form (set on a host's command line).
         */
        fun extraTargets(context: Context): List<Pair<InetAddress, Int>> =
            (context.getSharedPreferences("sun_discovery", 0).getString("extra_targets", null)
                ?: System.getProperty("sun.discovery.targets", ""))
                .split(',').map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull { entry ->
                    runCatching {
                        Pair(InetAddress.getByName(entry.substringBeforeLast(':')), entry.substringAfterLast(':').toInt())
                    }.getOrNull()
                }
    }
}
