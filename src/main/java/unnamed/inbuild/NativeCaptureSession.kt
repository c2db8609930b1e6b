package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * The variant of the merged suspend block NativeCaptureSession that the build runs: 5, the camera
 * settings dialog's timeout for a change the stream never confirmed. The rest stays parked
 * (src/parked/java/unnamed/NativeCaptureSession.kt).
 */
class NativeCaptureSession private constructor(
    private val variant: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, third: Any?, extra: Any?, variant: Int, marker: Boolean) :
        this(variant, first, second, third, extra)

    override suspend fun invoke(p1: Any?): Any? = when (variant) {
        else -> expireCameraChanges()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun expireCameraChanges() {
        val pending = primary as MutableState<Any?>
        if (!(pending.value as Boolean)) {
            return
        }
        delay(10000L)
        pending.value = false
        (secondary as MutableState<Any?>).value = null
        (tertiary as MutableState<Any?>).value = null
        (auxiliary as MutableState<Any?>).value = "camera_changes_unconfirmed"
    }
}
