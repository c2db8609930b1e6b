/*
 * Runs one of three actions chosen by the mode fixed at construction, all sharing one MutableState
 * whose value type depends on the mode. Mode 0 clears the flag and finishes the activity. Mode 1
 * sets the flag and routes a CameraSettingsHandler through PermissionCoordinator, either through a
 * PromptHelper prompt or through its show or dismiss call. Any other mode either releases
 * PlaybackController or arms its timer. invoke always returns Unit.INSTANCE, so callers use it
 * only for its effects.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The main screen's dialog actions: 0 confirms the exit (the activity finishes), 1 asks for the
 * preview's ad (the ads stand-in, stubs/unnamed/AdsStandIn.kt, fills none), the default case
 * restarts the playback timer.
 */
public final class ThemeAwareAction implements Function0<Unit> {
    public final int mode;
    public final Activity activity;
    /**
     * Must hold a Boolean when mode is 0 or 1 and a PlaybackStatusHolder for any other mode,
     * because invoke casts its value according to mode.
     */
    public final MutableState state;

    public ThemeAwareAction(Activity activity, MutableState mutableState, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                // The flag is cleared even when activity is null; in that case nothing else
                // happens.
                mutableState.setValue(Boolean.FALSE);
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            case 1:
                if (!((Boolean) mutableState.getValue()).booleanValue() && activity != null) {
                    // The flag is set before any branch runs, so a repeated invoke while it is
                    // still true does nothing.
                    mutableState.setValue(Boolean.TRUE);
                    final PermissionCoordinator permissionCoordinator = PermissionCoordinator.INSTANCE;
                    CameraSettingsHandler cameraSettingsHandler = new CameraSettingsHandler(mutableState, 8);
                    if (!((ActiveState) permissionCoordinator.stateFlow.getValue()).active) {
                        // UI mode type 4 is a television
                        boolean notTelevision = (activity.getResources().getConfiguration().uiMode & 15) != 4;
                        PendingAction pendingAction = permissionCoordinator.pendingAction;
                        // The prompt path needs all three conditions: the device is not a
                        // television, a pending action exists, and that action is ready. If any
                        // one fails, the handler goes to show instead.
                        if (notTelevision && pendingAction != null && pendingAction.ready()) {
                            final PromptInfo promptInfo = new PromptInfo(1);
                            PromptHelper.show(activity, "", new PromptCallback(promptInfo), new PromptResult(cameraSettingsHandler, activity));
                            break;
                        } else {
                            permissionCoordinator.show(cameraSettingsHandler, activity);
                            break;
                        }
                    } else {
                        // When the coordinator is already active, the handler is passed to dismiss
                        // instead of starting a new request.
                        permissionCoordinator.dismiss(cameraSettingsHandler);
                        break;
                    }
                }
                break;
            default:
                // Acts only when the local state reports READY, an activity exists, and
                // PlaybackController.statusFlow also reports READY.
                if (((PlaybackStatusHolder) mutableState.getValue()).status == PlaybackStatus.READY && activity != null) {
                    StateFlow statusFlow = PlaybackController.statusFlow;
                    if (((PlaybackStatusHolder) statusFlow.getValue()).status == PlaybackStatus.READY) {
                        if (((ActiveState) PermissionCoordinator.INSTANCE.stateView.flow.getValue()).active) {
                            PlaybackController.release();
                        } else if (((ActiveState) PermissionCoordinator.INSTANCE.stateView.flow.getValue()).active) {
                            PlaybackController.release();
                        } else if (((PlaybackStatusHolder) statusFlow.getValue()).status != PlaybackStatus.WAITING) {
                            // The deadline is 20 seconds past elapsedRealtime, in milliseconds: a
                            // reading of 5,000 gives 25,000.
                            PlaybackController.deadline = SystemClock.elapsedRealtime() + 20000;
                            PlaybackTimer playbackTimer = new PlaybackTimer(2);
                            // The new timer is stored in PlaybackController.timer before run() is
                            // called on it.
                            PlaybackController.timer = playbackTimer;
                            playbackTimer.run();
                        }
                    }
                    break;
                }
                break;
        }
        return unit;
    }
}
