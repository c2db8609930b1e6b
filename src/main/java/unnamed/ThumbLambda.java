/*
 * Captures every argument of one BitrateSlider call so the slider row can be rebuilt on its own
 * when its recompose scope is invalidated. invoke replays the call with the composer it receives,
 * and the Integer Compose passes in is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

/** Recomposes the bitrate slider row (ComposeSettingsItems.BitrateSlider) with the arguments of its last call. */
public final class ThumbLambda implements Function2<Composer, Integer, Unit> {
    public final int currentValue;
    /**
     * The slider's bounds. currentValue is stored and passed back as given, with no clamping
     * against this range here.
     */
    public final IntRange range;
    public final boolean enabled;
    public final String label;
    /**
     * onDec and onInc are focus requesters, not callbacks; they are handed back to BitrateSlider
     * untouched.
     */
    public final FocusRequester onDec;
    public final FocusRequester onInc;
    public final Function1 onValueChange;
    public final int changed;

    public ThumbLambda(int currentValue, IntRange range, boolean enabled, String label, FocusRequester onDec, FocusRequester onInc, Function1 onValueChange, int changed) {
        this.currentValue = currentValue;
        this.range = range;
        this.enabled = enabled;
        this.label = label;
        this.onDec = onDec;
        this.onInc = onInc;
        this.onValueChange = onValueChange;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // OR-ing 1 into changed sets the force bit, so the replayed row recomposes instead of
        // being skipped.
        ComposeSettingsItems.BitrateSlider(currentValue, range, enabled, label, onDec, onInc, onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
