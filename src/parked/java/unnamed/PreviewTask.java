package unnamed;

import android.content.Context;

public final class PreviewTask implements ActivityTask {
    public final CameraEntry config;
    public final CameraEntry2 source;
    public final boolean autoStart;
    public final StreamSettings mode;
    public final ActivityTask fallback;
    public final ip1 loading;
    public final ip1 selected;
    public final Context context;
    public final CameraSettings helper;
    public final ip1 videoSize;
    public final ip1 frameRate;
    public final ip1 errorMessage;
    public final CycleIndex timer;
    public final ip1 status;
    public final ip1 audioLevel;
    public final ip1 retryCount;
    public final ip1 lastError;
    public final CycleIndex startedAt;
    public final CycleIndex endedAt;
    public final ip1 label;

    public PreviewTask(CameraEntry config, CameraEntry2 source, boolean autoStart, StreamSettings mode,
                       ActivityTask fallback, ip1 loading, ip1 selected, Context context,
                       CameraSettings helper, ip1 videoSize, ip1 frameRate,
                       ip1 errorMessage, CycleIndex timer, ip1 status,
                       ip1 audioLevel, ip1 retryCount, ip1 lastError,
                       CycleIndex startedAt, CycleIndex endedAt, ip1 label) {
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
    public Object invoke() {
        loading.setValue(false);

        CameraEntry cameraEntry = config;
        if (cameraEntry != null && source != null) {
            StreamSettings resolvedMode = autoStart ? mode : null;
            selected.setValue(resolvedMode);

            CameraScreenKt.applyCameraConfig(autoStart, context, helper, videoSize, frameRate,
                    errorMessage, timer, status, audioLevel, retryCount, lastError, startedAt,
                    endedAt, label, cameraEntry, source, true);

            String currentLabel = (String) label.getValue();
            if (currentLabel.length() > 0) {
                selected.setValue(null);
            } else if (!autoStart) {
                fallback.invoke();
            }
        }
        return kb3.a;
    }
}
