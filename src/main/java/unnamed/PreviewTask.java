/*
 * Callback that finishes a camera-config step for a Compose screen. When invoked, it first clears
 * the loading flag. If both a camera entry and a source are present, it records the chosen stream
 * mode and hands every captured state holder to CameraScreenKt.applyCameraConfig. It then reads
 * the label state to decide whether to clear the selection or run the fallback. All fields are
 * captured at construction and shared with the screen, so writes here show up in its state.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreviewTask implements Function0<Unit> {
    public final CameraEntry config;
    public final CameraEntry2 source;
    public final boolean autoStart;
    public final StreamSettings mode;
    public final Function0 fallback;
    public final MutableState loading;
    public final MutableState selected;
    public final Context context;
    public final CameraSettings helper;
    public final MutableState videoSize;
    public final MutableState frameRate;
    public final MutableState errorMessage;
    public final MutableIntState timer;
    public final MutableState status;
    public final MutableState audioLevel;
    public final MutableState retryCount;
    public final MutableState lastError;
    public final MutableIntState startedAt;
    public final MutableIntState endedAt;
    public final MutableState label;

    public PreviewTask(CameraEntry config, CameraEntry2 source, boolean autoStart, StreamSettings mode,
                       Function0 fallback, MutableState loading, MutableState selected, Context context,
                       CameraSettings helper, MutableState videoSize, MutableState frameRate,
                       MutableState errorMessage, MutableIntState timer, MutableState status,
                       MutableState audioLevel, MutableState retryCount, MutableState lastError,
                       MutableIntState startedAt, MutableIntState endedAt, MutableState label) {
        this.config = config;
        this.source = source;
        this.autoStart = autoStart;
        this.mode = mode;
        this.fallback = fallback;
        this.loading = loading;
        this.selected = selected;
        this.context = context;
        this.helper = helper;
        this.videoSize = videoSize;
        this.frameRate = frameRate;
        this.errorMessage = errorMessage;
        this.timer = timer;
        this.status = status;
        this.audioLevel = audioLevel;
        this.retryCount = retryCount;
        this.lastError = lastError;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.label = label;
    }

    @Override
    public Unit invoke() {
        // Cleared before the null check, so loading ends even when no config or source is present
        // and nothing else runs.
        loading.setValue(false);

        CameraEntry cameraEntry = config;
        if (cameraEntry != null && source != null) {
            // Without autoStart the selection is set to null rather than left unchanged.
            StreamSettings resolvedMode = autoStart ? mode : null;
            selected.setValue(resolvedMode);

            CameraScreenKt.applyCameraConfig(autoStart, context, helper, videoSize, frameRate,
                    errorMessage, timer, status, audioLevel, retryCount, lastError, startedAt,
                    endedAt, label, cameraEntry, source, true);

            // Read after applyCameraConfig has written its results; assumes label holds a non-null
            // String, since length() is called on it.
            String currentLabel = (String) label.getValue();
            // A non-empty label undoes the selection set above. An empty label runs the fallback
            // only when autoStart is false, so with autoStart and an empty label the selected mode
            // stays set.
            if (currentLabel.length() > 0) {
                selected.setValue(null);
            } else if (!autoStart) {
                fallback.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
