/*
 * MediaProjection callback: when the system stops the capture, it passes requestId to
 * AndroidHostService.stopWithReason.
 */
package unnamed

import android.media.projection.MediaProjection
import com.sun.stream.android.androidhost.AndroidHostService

/** Ends the host run of its request when the system stops the screen capture. */
class ListenerHolder(
    val session: PairingSession,
    val service: AndroidHostService,
    val requestId: String,
) : MediaProjection.Callback() {
    override fun onStop() {
        service.stopWithReason(requestId)
    }
}
