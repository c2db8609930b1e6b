/*
 * Callback that finishes a PlaybackState with true when built with mode 0 and with false for any
 * other mode, returning Unit.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetterTask implements Function0 {
    public final int mode;
    public final PlaybackState holder;

    /**
     * The mode is fixed at construction, so one instance always passes the same flag.
     */
    public FlagSetterTask(PlaybackState state, int mode) {
        this.mode = mode;
        this.holder = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PlaybackState state = this.holder;
        switch (this.mode) {
            case 0:
                byte[] data = SunNativeStreamActivity.sharedBytes;
                state.finish(true);
                return unit;
            default:
                byte[] data2 = SunNativeStreamActivity.sharedBytes;
                state.finish(false);
                return unit;
        }
    }
}
