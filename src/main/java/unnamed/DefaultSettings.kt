/*
 * Default remote-stream parameters: 1920x1080 at 60 fps, bitrate 20, H.264, low latency on,
 * stereo, no HDR, no upscaling, no profile. Callers change fields with the data class's copy.
 */
package unnamed

import android.content.Context

/** The stream settings a remote output starts from; a transport copies in what it negotiated. */
data class DefaultSettings(
    val width: Int = 1920,
    val height: Int = 1080,
    val frameRate: Int = 60,
    val bitrate: Int = 20,
    val hdr: Boolean = false,
    val codec: String = "h264",
    val lowLatency: Boolean = true,
    val audioChannels: Int = 2,
    val upscale: Boolean = false,
    val profile: String? = null,
) {
    /**
     * load never reads the context: it always returns a fresh instance holding only the defaults
     * above.
     */
    companion object {
        @JvmStatic
        fun load(context: Context): DefaultSettings = DefaultSettings()
    }
}
