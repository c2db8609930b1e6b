/*
 * A DisposableEffect body that ties a lifecycle observer to the composition. invoke registers the
 * observer on the given Lifecycle and returns a result whose dispose removes it, so the observer
 * lives exactly as long as the effect. Each ON_RESUME recomputes the device capabilities and
 * stores them in the shared state.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.json.JSONObject

/**
 * The stream settings sheet's lifecycle listener (the first commit's SourceListener kind 14; that
 * name is the host session's display listener here): each time the screen resumes, the device's
 * capabilities are worked out again for the saved settings, as the sheet first did; the listener
 * goes when the sheet leaves.
 */
class SheetSourceListener(
    private val context: Context,
    private val source: Lifecycle,
    private val kind: Int,
    private val capabilities: MutableState<JSONObject>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // loadSettings is called again on every resume rather than reusing an earlier
                // result.
                capabilities.value = ControlServer.INSTANCE.deviceCapabilities(context, loadSettings(context))
            }
        }
        // The observer is added on each run of the effect, and dispose pairs each add with one
        // remove of that same observer.
        source.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                source.removeObserver(observer)
            }
        }
    }
}
