/*
 * Runs a device speed test and loads game artwork, doing blocking work on the IO dispatcher and
 * decoding on Default before publishing into Compose state. The speed test sets device info, then
 * results, then a status key, and clears the running flag last. Artwork is read from disk before
 * the network is tried.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the test devices when none were given, measures them and publishes a status key.
suspend fun runSpeedTest(
    devices: List<Any?>,
    deviceInfo: MutableState<List<Any?>>,
    results: MutableState<List<SpeedResult>>,
    status: MutableState<String>,
    running: MutableState<Boolean>
) {
    val testDevices = if (devices.isEmpty()) {
        // A failing load counts as no devices.
        runCatching { TestDeviceStore.loadDevices() }.getOrDefault(emptyList())
    } else {
        devices
    }
    deviceInfo.value = withContext(Dispatchers.IO) { loadDeviceInfo(testDevices) }
    results.value = withContext(Dispatchers.IO) { measureSpeeds(testDevices) }
    // Status follows the stored results: any non-null speed gives local_speed, and all null gives
    // speed_failed.
    status.value = if (testDevices.isEmpty()) {
        "no_test_devices"
    } else if (results.value.any { it.speed != null }) {
        "local_speed"
    } else {
        "speed_failed"
    }
    running.value = false
}

// Uses the bytes cached on disk or downloads them, decodes them and caches the result.
suspend fun ProduceStateScope<ImageBitmap?>.loadRemoteData(
    source: SteamGame,
    key: String,
    cacheDir: File,
    client: HostInfo,
    remotePath: String
) {
    if (!source.hasArtwork || value != null) return
    val cached = withContext(Dispatchers.IO) { readCachedBytes(cacheDir, key) }
    val bytes = cached ?: runCatching {
        withContext(Dispatchers.IO) { downloadBytes(client, remotePath, source.appId) }
    }.getOrNull()
    if (bytes == null) return
    val data = withContext(Dispatchers.Default) { decodeArtwork(bytes) } ?: return
    artworkCache.put(key, data)
    value = data
    // Only freshly downloaded bytes are written to disk, after the image is published.
    if (cached != null) return
    withContext(Dispatchers.IO) { writeCachedBytes(cacheDir, key, bytes) }
}
