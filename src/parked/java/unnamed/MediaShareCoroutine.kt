/*
 * Runs a pairing session with each discovered host, one after another. It then starts a foreground
 * service whose intent carries the media uri, title, subtitle and host list. Any exception during
 * pairing or the service start becomes a message in errorFlow.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.MutableState

class MediaShareCoroutine(
    private val items: ArrayList<DiscoveredHost>,
    private val activity: Activity,
    private val uri: Uri?,
    private val title: String,
    private val subtitle: String,
    private val errorFlow: MutableState<String?>,
) {

    suspend operator fun invoke() {
        try {
            for (entry in items) {
                val info = entry.info

                // The web port is one above the advertised port; for example, 8000 becomes 8001.
                val hostInfo = HostInfo(
                    host = info.host,
                    mdns_name = info.mdnsName,
                    mdns_display = info.mdnsDisplay,
                    web_port = info.port + 1,
                    connection_mode = ConnectionMode.ONLINE,
                )
                // The first failing session skips the remaining hosts and the service start.
                PairingClient.runPairingSession(hostInfo, null)
            }

            startForegroundServiceCompat(
                activity,
                createMediaStartIntent(
                    activity,
                    uri,
                    title,
                    subtitle,
                    items
                )
            )
        } catch (e:Exception){
            // A null exception message falls back to the localized cannot_connect text.
            errorFlow.value = e.message ?: getLocalizedString("cannot_connect")
        }
    }

}
