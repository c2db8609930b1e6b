/*
 * Captures one BitrateSlider call so the composition can run that call again on its own. invoke
 * replays the stored arguments and ignores the integer the runtime passes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a BitrateSlider with the arguments of its last call. */
public final class BitrateSliderRecompose implements Function2<Composer, Integer, Unit> {
    public final int value;
    public final IntRange range;
    public final String testTag;
    public final Function1 onChange;
    public final int changed;

    public BitrateSliderRecompose(int value, IntRange range, String testTag, Function1 onChange, int changed) {
        this.value = value;
        this.range = range;
        this.testTag = testTag;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Bit 0 of the changed flags forces the slider to recompose rather than skip on a replay.
        StreamSettingsKt.BitrateSlider(value, range, testTag, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
