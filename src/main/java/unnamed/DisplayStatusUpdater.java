/*
 * Starts a stream when invoked as a no-argument function. It derives two pacing flags from the
 * frame-pacing setting, the session request and the display's refresh rate, and applies them. It
 * then configures and starts the stream and writes a status line. For non-pro users with preview
 * on, it also schedules the preview warning and end callbacks on the status view.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DisplayStatusUpdater implements Function0 {
    public final SunNativeStreamActivity activity;
    public final SessionRequest streamConfig;
    public final int fps;
    public final int width;
    public final int height;
    public final String label;
    public final boolean showPreview;

    public DisplayStatusUpdater(SunNativeStreamActivity activity, SessionRequest streamConfig, int fps, int targetWidth, int height, String targetLabel, boolean showPreview) {
        this.activity = activity;
        this.streamConfig = streamConfig;
        this.fps = fps;
        this.width = targetWidth;
        this.height = height;
        this.label = targetLabel;
        this.showPreview = showPreview;
    }

    @Override
    public final Object invoke() {
        SunNativeStreamActivity activity = this.activity;
        SessionRequest streamConfig = this.streamConfig;
        int fps = this.fps;
        int width = this.width;
        int height = this.height;
        String label = this.label;
        boolean showPreview = this.showPreview;
        // A null streamingSettings leaves framePacing null. The equals calls below are safe against
        // that.
        String framePacing = activity.streamingSettings == null ? null : activity.streamingSettings.framePacing;
        boolean syncRefresh = SunNativeStreamActivity.needsRefreshSync(streamConfig, framePacing, activity.streamingSettings);
        // The refresh rate is read only when refresh sync is needed and fps is exactly 60. It
        // stays null otherwise, and also when the display or its mode is missing.
        Float refreshRate = syncRefresh && fps == 60 ? (activity.surface.getDisplay() == null || activity.surface.getDisplay().getMode() == null ? null : activity.surface.getDisplay().getMode().getRefreshRate()) : null;
        boolean strict = "balanced".equals(framePacing) || "limited".equals(framePacing) || activity.requiresPacing(streamConfig, framePacing) || syncRefresh;
        // Only a rate within 0.3 Hz of 60 counts as fixed. For example, 59.94 qualifies, but 50 or
        // a null rate does not.
        boolean fixed = refreshRate != null && refreshRate >= 59.7f && refreshRate <= 60.3f;
        activity.applyPacing(strict, fixed);
        activity.configureStream(streamConfig.expectedCodec, width, height, fps);
        activity.startStream();
        // Any mouse mode other than gameRawRelative is shown as Desktop Absolute.
        String mode = streamConfig.mouseMode.equals("gameRawRelative") ? "Game Raw Relative" : "Desktop Absolute";
        activity.status.setText(label + " · " + mode + (showPreview && !((UiState) AppState.uiStateFlow.getValue()).pro ? " · Preview 15 menit" : "") + MediaUtils.getLocalizedString("android_116"));
        // Both pending callbacks are cleared first so that repeated invocations do not stack
        // timers. They are reposted only under the same preview-and-not-pro test that adds the
        // preview suffix.
        activity.status.removeCallbacks(activity.previewWarning);
        activity.status.removeCallbacks(activity.previewEnd);
        if (showPreview && !((UiState) AppState.uiStateFlow.getValue()).pro) {
            // 840000 ms is 14 minutes and 900000 ms is 15 minutes, so the warning fires one minute
            // before the preview ends.
            activity.status.postDelayed(activity.previewWarning, 840000L);
            activity.status.postDelayed(activity.previewEnd, 900000L);
        }

        return Unit.INSTANCE;
    }
}
