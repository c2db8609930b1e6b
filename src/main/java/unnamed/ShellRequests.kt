package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import com.sun.stream.android.engine.sun.SunNativeStreamActivity
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Runs for each launch request and each change of the Pro offer: an invite that arrived while
 * the app was away is handed to the shell (inviteRequest and inviteMode), unless the Pro offer is
 * showing, in which case it waits for the offer to close. This device hosting blocks it.
 */
fun handleLaunchRequest(
    isTv: Boolean,
    activity: Activity?,
    proState: State<ProUpgradeState>,
    alert: MutableState<Pair<String, String>?>,
    context: Context,
    scope: CoroutineScope,
    inviteRequest: MutableState<HostInfo?>,
    hostService: State<HostServiceState>,
    connectingHostId: MutableState<String?>,
    connectingLabel: MutableState<String?>,
    deviceName: String,
    inviteMode: MutableState<String?>,
    connectJob: MutableState<Job?>,
) {
    if (proState.value.available) {
        return
    }
    val invite = InviteEvents.take() ?: return
    if (hostService.value.running) {
        alert.value = Pair(localized("host_active"), localized("stop_host"))
        return
    }
    inviteMode.value = invite.second
    inviteRequest.value = invite.first
}

/**
 * Asks the host to play on this device: the player starts with the host and the mode, and the
 * session is recorded. A failure shows the cannot-connect alert. Only the job that is still the
 * current one clears the connecting state.
 */
suspend fun performHostRequest(
    context: Context,
    mode: String,
    host: HostInfo,
    deviceName: String,
    readiness: LocalNetworkSnapshot,
    job: Job?,
    connectingLabel: MutableState<String?>,
    alert: MutableState<Pair<String, String>?>,
    scope: CoroutineScope,
    requestedHost: MutableState<HostInfo?>,
    pendingHost: MutableState<HostInfo?>,
    connectJob: MutableState<Job?>,
    connectingHostId: MutableState<String?>,
    hostService: State<HostServiceState>,
) {
    try {
        requestedHost.value = host
        // A game is asked for as "steam_game:<appId>".
        val launchMode = mode.substringBefore(':')
        val appId = if (mode.contains(':')) mode.substringAfter(':') else ""
        val intent = Intent(context, SunNativeStreamActivity::class.java)
            .putExtra("hostId", host.id)
            .putExtra("hostName", host.name)
            .putExtra(SunNativeStreamActivity.EXTRA_HOST, host.address)
            .putExtra(SunNativeStreamActivity.EXTRA_PORT, host.port)
            .putExtra("controlPort", host.controlPort)
            .putExtra("platform", host.platform)
            .putExtra("origin", host.origin)
            .putExtra("mode", launchMode)
            .putExtra("appId", appId)
            .putExtra("deviceName", deviceName)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        HostSessionStore.begin(host.id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("SunHostRequest", "Host request failed", e)
        requestedHost.value = null
        val hint = if (host.origin == "invite") localizedFormat("invite_unavailable", Pair("name", host.name)) else null
        alert.value = Pair(localized("cannot_connect"), listOfNotNull(e.message, hint).joinToString("\n\n"))
    } finally {
        if (connectJob.value === job) {
            connectingHostId.value = null
            connectingLabel.value = null
            connectJob.value = null
        }
    }
}

/**
 * Loads the host's Steam library. Only ids of 1 to 10 digits without a leading zero and
 * non-blank titles are kept, from the first 500 entries; a status other than "ok" is an error.
 */
suspend fun loadSteamGames(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    host: HostInfo,
    clientId: String,
    games: MutableState<List<SteamGame>?>,
    error: MutableState<String?>,
) {
    if (loading.value) return
    loading.value = true
    error.value = null
    try {
        val response = withContext(Dispatchers.IO) { StreamHostUtils.sendCommand(host, clientId, "steamGames", "") }
        if (response.optString("status") != "ok") {
            error.value = localized("steam_library_unavailable")
            return
        }
        val list = response.optJSONArray("games")
        val loaded = ArrayList<SteamGame>()
        val idPattern = Regex("[1-9][0-9]{0,9}")
        if (list != null) {
            for (i in 0 until minOf(list.length(), 500)) {
                val game = list.optJSONObject(i) ?: continue
                val id = game.optString("id")
                val title = game.optString("title")
                if (idPattern.matches(id) && title.isNotBlank()) {
                    loaded.add(SteamGame(id, title, game.optBoolean("hasArtwork")))
                }
            }
        }
        games.value = loaded
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("SunSteam", "Steam library failed", e)
        error.value = localized("steam_library_unavailable")
    } finally {
        loading.value = false
    }
}

/**
 * Artwork of a game: from the memory cache, else the disk cache (cacheDir/steam-artwork, named by
 * the SHA-256 of the key, 1 to 750000 bytes, at most 7 days old), else asked from the host.
 */
suspend fun loadArtwork(game: SteamGame, cacheKey: String, cacheDir: File, host: HostInfo, clientId: String): ImageBitmap? {
    artworkCache.get(cacheKey)?.let { return it }
    if (!game.hasArtwork) return null
    return withContext(Dispatchers.IO) {
        try {
            val name = MessageDigest.getInstance("SHA-256").digest(cacheKey.toByteArray(Charsets.UTF_8))
                .joinToString("") { String.format("%02x", it) }
            val folder = File(cacheDir, "steam-artwork")
            val file = File(folder, name)
            var bytes: ByteArray? = null
            if (file.isFile && file.length() in 1..750000 && System.currentTimeMillis() - file.lastModified() <= 604800000L) {
                file.setLastModified(System.currentTimeMillis())
                bytes = file.readBytes()
            }
            if (bytes == null) {
                val response = StreamHostUtils.sendCommand(host, clientId, "steamArtwork", game.appId)
                if (response.optString("status") == "ok") {
                    val decoded = Base64.decode(response.getString("image"), 0)
                    bytes = decoded
                    folder.mkdirs()
                    val temp = File.createTempFile("steam-", ".tmp", folder)
                    temp.writeBytes(decoded)
                    if (!temp.renameTo(file)) temp.delete()
                }
            }
            val bitmap = bytes?.let { decodeArtwork(it) }
            if (bitmap != null) artworkCache.put(cacheKey, bitmap)
            bitmap
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
