/*
 * Root composable of MainActivity. Unless Compose can skip the group, it draws the main shell and
 * then two dialogs in call order, passing 0 as each callee's changed flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.sun.stream.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * MainActivity's root content: the main screen, given the activity's resume counter as its launch
 * request, so each return to the foreground asks the screen to launch again, and over it the
 * camera invitation dialog and the pairing approval dialog.
 */
public final class RootComposable implements Function2<Composer, Integer, Unit> {
    public final MainActivity activity;
    public final int index;

    public RootComposable(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Skips only when changed masked with 3 equals 2 and the composer is skipping; otherwise
        // all three calls run.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Reading resumeCounter's value during composition subscribes this group to it, so
            // each change to the counter recomposes it with the new number.
            HostScreenKt.SunShellApp(activity.resumeCounter.getIntValue(), composer, 0);
            // A PC's camera request shows over the main screen while the access gate holds one.
            CameraScreenKt.CameraSettingsPanel(false, composer, 0);
            // A device's pending pairing or stream request shows there as well, to be accepted or declined.
            PairingApprovalDialogKt.PairingApprovalDialog(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
