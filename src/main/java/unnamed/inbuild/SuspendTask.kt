package unnamed

import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * The kinds of the merged suspend block SuspendTask that the build runs: 0, the camera settings
 * dialog's close once the stream runs with the requested settings; 3, a game's artwork asked from
 * its host (the games panel's loadArtwork). The rest stays parked
 * (src/parked/java/unnamed/SuspendTask.java). The continuation slot is its decompiled caller's
 * (always null).
 */
class SuspendTask(
    private val payload: Any?,
    private val streamSettings: Any?,
    private val sessionState: Any?,
    private val sessionId: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    /** Leaves payload null (kind 3). */
    constructor(streamSettings: Any?, sessionState: Any?, sessionId: Any?, continuation: Any?, kind: Int) :
        this(null, streamSettings, sessionState, sessionId, continuation, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 3) {
            val hostInfo = streamSettings as HostInfo
            val sendCommand = StreamHostUtils.sendCommand(hostInfo, sessionState as String, "steamArtwork", sessionId as String)
            // Any status other than ok yields null.
            if (sendCommand.optString("status") != "ok") {
                return null
            }
            // A missing image key or invalid Base64 is caught and also yields null rather than an
            // exception.
            return runCatching { Base64.decode(sendCommand.getString("image"), 0) }.getOrNull()
        }
        @Suppress("UNCHECKED_CAST")
        val settingsHolder = streamSettings as MutableState<StreamSettings?>
        val streamSettings = settingsHolder.value
        if (streamSettings != null) {
            @Suppress("UNCHECKED_CAST")
            val stateHolder = sessionState as State<String>
            // Pending settings are applied only while streaming and once the session
            // reports the same bitrate and profile; until then they stay pending.
            if (stateHolder.value == "Streaming") {
                @Suppress("UNCHECKED_CAST")
                val cameraSessionInfo = (sessionId as State<CameraSessionInfo?>).value
                if (cameraSessionInfo != null && StreamSettings(cameraSessionInfo.requestedBitrate, cameraSessionInfo.profile) == settingsHolder.value) {
                    // Cleared before the task runs, so the same settings are not
                    // applied twice.
                    settingsHolder.value = null
                    (payload as () -> Any?).invoke()
                }
            }
        }
        return Unit
    }
}
