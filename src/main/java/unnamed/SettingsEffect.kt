/*
 * Runs as a LaunchedEffect body whose work depends on kind, and reads its inputs from the untyped
 * first to fourth slots, cast per kind. Kinds 0 and 2 request focus only when both of their flags
 * are true at the moment the effect starts. Kind 3 recomputes the device capabilities through
 * ControlServer.deviceCapabilities and stores them in the caller's MutableState, so composables
 * that read that state redraw. Any other kind, including 1, does nothing.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * The stream settings' launched effects, one class for several (the kind chooses). Kind 0, the
 * audio equalizer's: its mode selector takes the focus on a TV driven by keys. Kind 2, the
 * stream settings dialog's: in the wide layout its first choice (automatic resolution) takes the
 * focus while the window has it. Kind 3, the
 * sheet's: whenever the edited settings, the context or the codec probe change, the device's
 * capabilities are worked out again for the edited settings (ControlServer.deviceCapabilities).
 */
class SettingsEffect(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * This form leaves fourth null, so it suits kind 3. Kinds 0 and 2 need the full constructor,
     * because they read fourth as a FocusRequester.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) :
        this(first, second, third, null, completion, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Each branch casts its slots to fixed types, so a caller must pass the types that its
        // kind expects, or the cast throws when the effect runs.
        when (kind) {
            0 -> {
                // The equalizer's mode selector takes the focus on a TV driven by keys.
                val inputActive = first as Boolean
                val tvMode = second as Boolean
                val modeRequester = fourth as FocusRequester
                if (tvMode && inputActive) modeRequester.requestFocus()
            }
            2 -> {
                val windowFocused = first as Boolean
                val wide = second as Boolean
                val firstChoice = fourth as FocusRequester
                if (wide && windowFocused) firstChoice.requestFocus()
            }
            3 -> {
                val settings = first as StreamingSettings
                val context = second as Context
                val capabilities = third as MutableState<JSONObject>
                // The result replaces the previous JSONObject in the state each time the effect
                // runs, rather than being merged with it.
                capabilities.value = ControlServer.INSTANCE.deviceCapabilities(context, settings)
            }
            else -> {}
        }
    }
}
