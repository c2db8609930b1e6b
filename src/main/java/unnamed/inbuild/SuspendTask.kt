package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * The kind of the merged suspend block SuspendTask that the build runs: 0, the camera settings
 * dialog's close once the stream runs with the requested settings. The rest stays parked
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
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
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
    }
}
