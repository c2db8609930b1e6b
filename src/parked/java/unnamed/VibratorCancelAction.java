package unnamed;

import android.os.Vibrator;

import java.util.LinkedHashMap;

/**
 * Suspend step that resets the gamepad test state and stops vibration when the screen is no longer
 * active.
 */
public final class VibratorCancelAction extends SizedRenderNode implements ComposableFunction {
    public final boolean isActive;
    public final Vibrator vibrator;
    public final StateHolder nowPlayingState;
    public final StateHolder errorState;

    public VibratorCancelAction(boolean z, Vibrator vibrator, StateHolder nowPlayingState, StateHolder errorState, TaskContinuation continuation) {
        super(2, continuation);
        this.isActive = z;
        this.vibrator = vibrator;
        this.nowPlayingState = nowPlayingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskScope scope = (TaskScope) obj;
        // Runs a fresh copy from create right away on the calling thread and always returns the
        // unit result.
        VibratorCancelAction action = (VibratorCancelAction) create((TaskContinuation) obj2, scope);
        UnitResult unit = UnitResult.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final TaskContinuation create(TaskContinuation continuation, Object obj) {
        return new VibratorCancelAction(this.isActive, this.vibrator, this.nowPlayingState, this.errorState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ComposeUtils.throwIfFailure(obj);
        // When active nothing happens; the reset only applies on deactivation.
        if (!this.isActive) {
            StateHolder state = this.nowPlayingState;
            GamepadReading gamepadReading = new GamepadReading();
            LinkedHashMap linkedHashMap = GamepadTestScreen.keyNames;
            state.setValue(gamepadReading);
            this.errorState.setValue(null);
            Vibrator vibrator = this.vibrator;
            // The vibrator may be null, so cancel is skipped rather than failing.
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        return UnitResult.INSTANCE;
    }
}
