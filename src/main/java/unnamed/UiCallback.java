/*
 * Clears the activity's uiState to null when run, which removes the recovery card. With a null
 * recovery the run does nothing, so the card goes only when a recovery is passed.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

/** Posted by SunStreamTask as its session loop ends (19): the desktop recovery's card goes. */
public final class UiCallback implements Runnable {
    public final int kind;
    public final SunNativeStreamActivity activity;
    public final PlaybackState recovery;

    public UiCallback(int kind, SunNativeStreamActivity activity, PlaybackState recovery) {
        this.kind = kind;
        this.activity = activity;
        this.recovery = recovery;
    }

    @Override
    public void run() {
        if (recovery != null) {
            activity.uiState.setValue(null);
        }
    }
}
