// Stand-in for the ads SDK's rewarded ad and its consent prompt, which can't be had here: no ad
// ever fills, so asking for one ends at once (its callback runs) and playback status stays idle.
package unnamed

import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether an ad is showing now. */
class ActiveState(@JvmField val active: Boolean)

/** A consent step waiting to be asked before the ad. */
class PendingAction {
    fun ready(): Boolean = false
}

class StateView(@JvmField val flow: StateFlow<ActiveState>)

object PermissionCoordinator {
    private val showing = MutableStateFlow(ActiveState(false))

    @JvmField
    val stateFlow: StateFlow<ActiveState> = showing

    @JvmField
    val stateView = StateView(showing)

    /** No consent step is ever pending: the stand-in has no consent form. */
    @JvmField
    var pendingAction: PendingAction? = null

    /** Asks for an ad for activity; none fills, so onClosed runs at once. */
    fun show(onClosed: () -> Unit, activity: Activity) {
        showing.value = ActiveState(false)
        onClosed()
    }

    fun dismiss(onClosed: () -> Unit) {
        showing.value = ActiveState(false)
        onClosed()
    }
}

class PromptInfo(@JvmField val kind: Int)

class PromptCallback(@JvmField val info: PromptInfo)

class PromptResult(@JvmField val onClosed: () -> Unit, @JvmField val activity: Activity)

object PromptHelper {
    /** The consent prompt: with no form to show, it ends as closed. */
    @JvmStatic
    fun show(activity: Activity, message: String, callback: PromptCallback, result: PromptResult) {
        result.onClosed()
    }
}

enum class PlaybackStatus { READY, WAITING }

class PlaybackStatusHolder(@JvmField val status: PlaybackStatus)

/** The rewarded playback's timer: with no ad there is nothing to wait for. */
class PlaybackTimer(@JvmField val kind: Int) : Runnable {
    override fun run() {
        PlaybackController.release()
    }
}

object PlaybackController {
    private val status = MutableStateFlow(PlaybackStatusHolder(PlaybackStatus.WAITING))

    @JvmField
    val statusFlow: StateFlow<PlaybackStatusHolder> = status

    @JvmField
    var deadline: Long = 0L

    @JvmField
    var timer: PlaybackTimer? = null

    @JvmStatic
    fun release() {
        timer = null
        deadline = 0L
        status.value = PlaybackStatusHolder(PlaybackStatus.WAITING)
    }
}
