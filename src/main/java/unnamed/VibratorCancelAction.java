/*
 * Coroutine body that resets playback state when run while isActive is false. It sets the
 * now-playing state to a new GamepadReading, clears the error state and cancels the vibrator; when
 * isActive is true it changes nothing. invoke builds a fresh instance for the given scope and
 * continuation through create, then runs that instance's body directly with Unit.
 */
package unnamed;

import android.os.Vibrator;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashMap;

public final class VibratorCancelAction extends SuspendBlock implements Function2<Object, Object, Object> {
    public final boolean isActive;
    public final Vibrator vibrator;
    public final MutableState nowPlayingState;
    public final MutableState errorState;

    public VibratorCancelAction(boolean z, Vibrator vibrator, MutableState nowPlayingState, MutableState errorState, Continuation continuation) {
        super(2, continuation);
        this.isActive = z;
        this.vibrator = vibrator;
        this.nowPlayingState = nowPlayingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        VibratorCancelAction action = (VibratorCancelAction) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends and always yields Unit, so invoke returns Unit itself.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the four captured values into a new instance, so each run has its own
        // continuation.
        return new VibratorCancelAction(this.isActive, this.vibrator, this.nowPlayingState, this.errorState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before any state is changed.
        ResultKt.throwOnFailure(obj);
        if (!this.isActive) {
            MutableState state = this.nowPlayingState;
            GamepadReading gamepadReading = new GamepadReading();
            LinkedHashMap linkedHashMap = GamepadTestScreen.keyNames;
            state.setValue(gamepadReading);
            this.errorState.setValue(null);
            Vibrator vibrator = this.vibrator;
            // The vibrator is optional: when it is null, only the two states are reset.
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        return Unit.INSTANCE;
    }
}
