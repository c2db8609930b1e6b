/*
 * Runs the network speed test against paired devices. TestDeviceStore picks the pairings that
 * carry an address, loadDeviceInfo asks each device for its name, and measureSpeeds times a
 * download from each. Both network functions build their URL with deviceUrl. They do blocking I/O
 * one device after another on the calling thread, so they belong off the main thread.
 */
package unnamed

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** One device's speed test: its name and address, and the measured Mbps or null with the error. */
class SpeedResult(val name: String, val address: String, val speed: Double?, val error: String)

/**
 * The speed test's devices: the paired devices of this epoch that have an address. Each runs this
 * app's control server on [PORT], which answers /v1/info and /v1/network-test-download.
 */
object TestDeviceStore {
    const val PORT = 28000

    /**
     * A record with a missing or empty address is dropped, since optString returns "" in both
     * cases.
     */
    fun loadDevices(): List<Any?> =
        CertVerifier.INSTANCE.loadPairings(null).filter { (it as StreamPlayer).json.optString("address").isNotEmpty() }
}

/** A device's control server address: its record's address and port (28000 unless the record names one). */
private fun deviceUrl(device: Any?, path: String): URL =
    URL("http", (device as StreamPlayer).json.optString("address"), device.json.optInt("port", TestDeviceStore.PORT), path)

/** Each device's name as its control server tells it (/v1/info), or null when it does not answer. */
fun loadDeviceInfo(devices: List<Any?>): List<Any?> = devices.map { device ->
    runCatching {
        // Any failure, such as a timeout or bad JSON, becomes null for that device, and the result
        // keeps the input's order and size.
        val connection = deviceUrl(device, "/v1/info").openConnection() as HttpURLConnection
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        try {
            // A reply without a device field gives "", not null.
            JSONObject(connection.inputStream.readBytes().toString(Charsets.UTF_8)).optString("device")
        } finally {
            connection.disconnect()
        }
    }.getOrNull()
}

/** Downloads each device's test payload (/v1/network-test-download) and rates it in Mbps. */
fun measureSpeeds(devices: List<Any?>): List<SpeedResult> = devices.map { device ->
    val json = (device as StreamPlayer).json
    val name = json.optString("name")
    val address = json.optString("address")
    try {
        val connection = deviceUrl(device, "/v1/network-test-download").openConnection() as HttpURLConnection
        connection.connectTimeout = 3000
        // Ten seconds applies to each read, not to the whole download.
        connection.readTimeout = 10000
        try {
            // Timing starts before the stream opens, so it includes the connect and the wait for
            // the response.
            val start = System.nanoTime()
            // Reads in 64 KiB chunks and only counts the bytes; the data is discarded.
            val buffer = ByteArray(64 * 1024)
            var total = 0L
            connection.inputStream.use { input ->
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    total += read
                }
            }
            // Clamping the elapsed time to at least one nanosecond keeps the division finite.
            val seconds = (System.nanoTime() - start).coerceAtLeast(1L) / 1e9
            // Converts bytes to megabits per second: 25,000,000 bytes in 2 seconds gives 25e6 * 8
            // / 2 / 1e6 = 100 Mbps.
            SpeedResult(name, address, total * 8 / seconds / 1e6, "")
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        // A failure yields a null speed with the exception's message, or its toString when the
        // message is null, so each device still gets one result.
        SpeedResult(name, address, null, e.message ?: e.toString())
    }
}
