/*
 * Finds hosts on the local network over UDP. It sends a JSON discover request to every broadcast
 * address, or only to the extra targets, sends it again at fixed delays, and listens until a
 * deadline. Each reply from an address that is not this device's own is parsed into a HostInfo and
 * stored by id. Whenever the map changes, onDevicesChanged gets the list sorted by hostOrder, and
 * the same ordering is returned once the deadline passes.
 */
package unnamed

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import org.json.JSONObject

class UdpDiscoveryTask(
    val onDevicesChanged: suspend (List<HostInfo>) -> Unit
) : suspend (CoroutineScope) -> List<HostInfo> {

    override suspend fun invoke(scope: CoroutineScope): List<HostInfo> {
        val startNs = System.nanoTime()
        // 1200 already lies within 200..5000, so coerceIn keeps it, and the deadline is startNs +
        // 1_200_000_000.
        val endNs = 1200L.coerceIn(200L, 5000L) * 1_000_000L + startNs

        val targets = LinkedHashSet<InetAddress>()
        // Holds this device's own addresses, so replies from them are skipped when packets arrive.
        val localAddrs = LinkedHashSet<String>()
        // Targets named by the "sun_discovery" setting replace the broadcast.
        val extra = HostDiscovery.extraTargets()
        // runCatching swallows a failure to list interfaces. Discovery then uses only the limited
        // broadcast or the extra targets.
        runCatching {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.interfaceAddresses }
                .forEach { ia ->
                    ia.address?.hostAddress?.let { localAddrs += it }
                    ia.broadcast?.let { if (extra.isEmpty()) targets += it }
                }
        }
        // Added next to the per-interface broadcasts. The set keeps one copy of any address that
        // repeats.
        if (extra.isEmpty()) targets += InetAddress.getByName("255.255.255.255")

        val devices = LinkedHashMap<String, HostInfo>()
        return DatagramSocket().use { socket ->
            socket.broadcast = true
            // The short receive timeout wakes the loop often enough to check cancellation, the
            // resend times and the deadline.
            socket.soTimeout = 80
            val payload = JSONObject()
                .put("product", "SUN Stream Receiver")
                .put("command", "discover")
                .put("protocolVersion", 3)
                .toString()
                .toByteArray(Charsets.UTF_8)

            for (target in targets) {
                try {
                    // Each send failure is ignored, so one unreachable target does not stop the
                    // others or the listening.
                    socket.send(DatagramPacket(payload, payload.size, target, 48301))
                } catch (_: Throwable) {
                }
                try {
                    socket.send(DatagramPacket(payload, payload.size, target, 48201))
                } catch (_: Throwable) {
                }
            }
            for ((address, port) in extra) {
                try {
                    socket.send(DatagramPacket(payload, payload.size, address, port))
                } catch (_: Throwable) {
                }
            }

            // Elapsed times after which the discovery request is broadcast again.
            val resendDelays = longArrayOf(250_000_000L, 750_000_000L)
            // A reply longer than 2048 bytes is cut to the buffer size before parsing.
            val buffer = ByteArray(2048)
            var resendIndex = 0
            while (System.nanoTime() < endNs) {
                // Cancellation throws here, and use still closes the socket.
                coroutineContext.ensureActive()
                val now = System.nanoTime()
                // A while rather than an if: when the loop first gets here at 800 ms, both the 250
                // ms and 750 ms rounds go out back to back.
                while (resendIndex < resendDelays.size && now - startNs >= resendDelays[resendIndex]) {
                    for (target in targets) {
                        try {
                            socket.send(DatagramPacket(payload, payload.size, target, 48301))
                        } catch (_: Throwable) {
                        }
                        try {
                            socket.send(DatagramPacket(payload, payload.size, target, 48201))
                        } catch (_: Throwable) {
                        }
                    }
                    for ((address, port) in extra) {
                        try {
                            socket.send(DatagramPacket(payload, payload.size, address, port))
                        } catch (_: Throwable) {
                        }
                    }
                    resendIndex++
                }

                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (_: SocketTimeoutException) {
                    // No packet arrived, so the loop returns to the deadline and resend checks.
                    continue
                }
                val host = packet.address.hostAddress
                if (host != null && host !in localAddrs) {
                    val text = String(packet.data, 0, packet.length, Charsets.UTF_8)
                    val device = StreamHostUtils.parseHostInfo(text, host)
                    // put returns the previous entry for that id, and != compares with equals. A
                    // repeated identical reply does not fire the callback, while a new id or
                    // changed data does.
                    if (device != null && devices.put(device.id, device) != device) {
                        onDevicesChanged(devices.values.sortedWith(HostDiscovery.hostOrder))
                    }
                }
            }

            devices.values.sortedWith(HostDiscovery.hostOrder)
        }
    }
}
