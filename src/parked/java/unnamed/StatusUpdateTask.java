/*
 * Applies a chosen stream mode to the streaming activity and refreshes its status line. It sets
 * frame pacing from the activity's config, applies mode, size and frame rate, and refreshes the
 * controls. It then writes a status text built from the prefix and the input mode, and reschedules
 * the preview warning and end tasks on the status view.
 */
package unnamed;

import android.widget.TextView;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class StatusUpdateTask implements ActivityTask {
    public final SunNativeStreamActivity activity;
    public final SessionRequest request;
    public final int width;
    public final int height;
    public final int frameRate;
    public final String statusPrefix;
    public final boolean isPreview;

    public StatusUpdateTask(SunNativeStreamActivity activity, SessionRequest request, int width, int height, int frameRate, String statusPrefix, boolean isPreview) {
        this.activity = activity;
        this.request = request;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.statusPrefix = statusPrefix;
        this.isPreview = isPreview;
    }

    @Override
    public final Object invoke() {
        SunNativeStreamActivity sunNativeStreamActivity = this.activity;
        StreamConfig config = sunNativeStreamActivity.streamConfig;
        StreamConfig configAgain = sunNativeStreamActivity.streamConfig;
        // Pacing is on when the configured framePacing is "balanced" or "limited"; a null config
        // or any other value gives false.
        boolean pacing = Checks.areEqual(config != null ? config.framePacing : null, "balanced") ? true : Checks.areEqual(configAgain != null ? configAgain.framePacing : null, "limited");
        sunNativeStreamActivity.applyFramePacing(pacing);
        sunNativeStreamActivity.applyStreamMode(this.request.mode, this.width, this.height, this.frameRate);
        sunNativeStreamActivity.refreshControls();
        // Only "gameRawRelative" gets its own label; every other input mode is shown as Desktop
        // Absolute.
        String desc = this.request.inputMode.equals("gameRawRelative") ? "Game Raw Relative" : "Desktop Absolute";
        TextView textView = sunNativeStreamActivity.status;
        // The status view must be set before this runs; a null view goes to
        // Checks.throwUninitialized.
        if (textView == null) {
            Checks.throwUninitialized("status");
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.statusPrefix);
        sb.append("");
        sb.append(desc);
        // The preview note is appended only for a preview session that is not unlocked, the same
        // test that schedules the timers below.
        sb.append(this.isPreview && !((AccessState) AccessManager.INSTANCE.state.getValue()).unlocked ? " \u00b7 Preview 15 menit" : "");
        sb.append(TextResources.lookup("android_116"));
        textView.setText(sb.toString());
        TextView textView2 = sunNativeStreamActivity.status;
        if (textView2 == null) {
            Checks.throwUninitialized("status");
            throw null;
        }
        // Both pending tasks are removed first, so a repeated invoke leaves no older timer
        // running. For unlocked or non-preview sessions they stay cancelled.
        textView2.removeCallbacks(sunNativeStreamActivity.previewWarningTask);
        TextView textView3 = sunNativeStreamActivity.status;
        if (textView3 == null) {
            Checks.throwUninitialized("status");
            throw null;
        }
        textView3.removeCallbacks(sunNativeStreamActivity.previewEndTask);
        // Preview sessions get a warning at 14 minutes and end at 15.
        if (this.isPreview && !((AccessState) AccessManager.INSTANCE.state.getValue()).unlocked) {
            TextView textView4 = sunNativeStreamActivity.status;
            if (textView4 == null) {
                Checks.throwUninitialized("status");
                throw null;
            }
            // Delays count from this call, so each new application restarts the full preview
            // window.
            textView4.postDelayed(sunNativeStreamActivity.previewWarningTask, 840000L);
            TextView textView5 = sunNativeStreamActivity.status;
            if (textView5 == null) {
                Checks.throwUninitialized("status");
                throw null;
            }
            textView5.postDelayed(sunNativeStreamActivity.previewEndTask, 900000L);
        }
        return UnitValue.INSTANCE;
    }
}
