package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class FlagSetterTask implements ActivityTask {
    public final int mode;
    public final PlaybackState holder;

    public FlagSetterTask(PlaybackState state, int mode) {
        this.mode = mode;
        this.holder = state;
    }

    @Override // unnamed.ActivityTask
    public final Object execute() {
        Unit unit = Unit.INSTANCE;
        PlaybackState state = this.holder;
        switch (this.mode) {
            case 0:
                byte[] data = SunNativeStreamActivity.nativeData;
                state.finish(true);
                return unit;
            default:
                byte[] data2 = SunNativeStreamActivity.nativeData;
                state.finish(false);
                return unit;
        }
    }
}
