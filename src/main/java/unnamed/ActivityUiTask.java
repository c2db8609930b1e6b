/*
 * Runs one of several UI actions on a SunNativeStreamActivity, chosen by the integer mode fixed at
 * construction, and returns the outcome through Kotlin's Function0 interface. invoke switches on
 * mode to close or exit the stream, report a UI-mode check, reveal the privacy cover or status
 * view, reset state and layout, or refresh the statistics panel and network warning. Every mode
 * except 1 returns Unit.INSTANCE, so a caller that needs a value must know which mode it built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUiTask implements Function0 {
    public final SunNativeStreamActivity activity;
    public final int mode;

    /**
     * mode selects the branch in invoke; any value outside 0 to 5 falls to the default branch,
     * which exits the stream.
     */
    public ActivityUiTask(int mode, SunNativeStreamActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int id = this.mode;
        SunNativeStreamActivity activity =  this.activity;
        boolean flag = false;
        switch (id) {
            case 0:
                byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
                // Closing in place is preferred; exitStream, called with null and 2, is used only
                // when the activity reports it cannot close in place.
                if (activity.canCloseInPlace()) {
                    activity.closeInPlace();
                } else {
                    SunNativeStreamActivity.exitStream(activity, null, 2);
                }
                return Unit.INSTANCE;
            // Unlike the other modes this returns a boxed Boolean, found by masking the low four
            // bits of the configuration's uiMode.
            case 1:
                byte[] sharedBytesForMode = SunNativeStreamActivity.sharedBytes;
                // UI mode type 4 is a television
                return (activity.getResources().getConfiguration().uiMode & 15) == 4 ? true : flag;
            case 2:
                View privacyCoverView = activity.privacyCover;
                if (privacyCoverView ==  null) {
                    // A null privacyCover means the field was never assigned; this call throws
                    // UninitializedPropertyAccessException, so the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("privacyCover");
                    throw null;
                }
                privacyCoverView.setVisibility(0);
                return Unit.INSTANCE;
            case 3:
                byte[] sharedBytesForReset = SunNativeStreamActivity.sharedBytes;
                // State is applied with false before updateLayout, so the layout is computed from
                // the reset state.
                activity.applyState(false);
                activity.updateLayout();
                return Unit.INSTANCE;
            case 4:
                View statusView = activity.status;
                if (statusView ==  null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                statusView.setVisibility(0);
                TextView statusLabel = activity.status;
                if (statusLabel ==  null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                statusLabel.setText(MediaUtils.getLocalizedString("app_message_74"));
                 return Unit.INSTANCE;
            case 5:
                StreamingSettings settings = activity.streamingSettings;
                 boolean unstable;
                 label47: {
                     // unstable is true only when settings exist, warnings are not hidden and
                     // networkInstability is at least 2.0. For example, 2.5 with hideWarnings
                     // false gives true, and null settings give false.
                     if ( settings!= null &&  !(settings).hideWarnings) {
                         if (activity.networkInstability >= 2.0) {
                             unstable = true;
                             break label47;
                         }
                     }

                     unstable = false;
                 }

                 // Start the statistics updates only when the panel becomes visible
                 flag = activity.showStatistics;
                 // flag ends true only on a hidden-to-shown change: showStatistics is set and the
                 // statistics view is not yet VISIBLE (0). If the view is already visible, the
                 // running updater is left alone.
                 if (activity.showStatistics) {
                     View statisticsCheck = activity.statistics;
                     if (statisticsCheck ==  null) {
                         Intrinsics.throwUninitializedPropertyAccessException("statistics");
                         throw null;
                     }

                     if (statisticsCheck.getVisibility() == 0) {
                         flag = false;
                     }
                 }

                 View statisticsView = activity.statistics;
                 if (statisticsView ==  null) {
                     Intrinsics.throwUninitializedPropertyAccessException("statistics");
                     throw null;
                 }

                 statisticsView.setVisibility(activity.showStatistics ? 0 : 8);
                 // Queued statisticsUpdater posts are removed when the panel is hidden, and also
                 // just before the direct run below on a fresh start.
                 if (!activity.showStatistics || flag) {
                     statisticsView = activity.statistics;
                     if (statisticsView ==  null) {
                         Intrinsics.throwUninitializedPropertyAccessException("statistics");
                         throw null;
                     }

                     statisticsView.removeCallbacks(activity.statisticsUpdater);
                 }

                 if (flag) {
                     activity.statisticsUpdater.run();
                 }

                 View networkStatusView = activity.status;
                 if (networkStatusView ==  null) {
                     Intrinsics.throwUninitializedPropertyAccessException("status");
                     throw null;
                 }

                 byte statusVisibility;
                 label41: {
                     // The network status view becomes VISIBLE (0) only when statistics are hidden
                     // and the link is unstable, so this mode does not show the panel and the
                     // warning together.
                     statusVisibility = 8;
                     if (!activity.showStatistics) {
                         if (unstable) {
                             statusVisibility = 0;
                             break label41;
                         }
                     }

                     statusVisibility = 8;
                 }

                 networkStatusView.setVisibility(statusVisibility);
                 TextView networkStatusText = activity.status;
                 if (networkStatusText ==  null) {
                     Intrinsics.throwUninitializedPropertyAccessException("status");
                     throw null;
                 }

                 String statusMessage;
                 // The text is cleared to an empty string when no warning applies, so an earlier
                 // message does not remain in the view.
                 if (!activity.showStatistics && unstable) {
                     statusMessage = MediaUtils.getLocalizedString("settings_network_unstable");
                 } else {
                     statusMessage = "";
                 }

                 networkStatusText.setText(statusMessage);
                 return Unit.INSTANCE;
            default:
                // Any mode other than 0 to 5 exits the stream in the same way as the fallback in
                // mode 0.
                SunNativeStreamActivity.exitStream(activity, null, 2);
                return Unit.INSTANCE;
        }
    }
}
