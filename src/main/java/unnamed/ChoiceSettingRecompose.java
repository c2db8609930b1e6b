/*
 * Stores every argument of one ChoiceSetting call, with its changed and defaults flags, and
 * replays that call when Compose restarts the scope.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a ChoiceSetting with the arguments of its last call. */
public final class ChoiceSettingRecompose implements Function2<Composer, Integer, Unit> {
    public final String label;
    public final String value;
    public final List options;
    public final String note;
    public final String testTag;
    public final Function1 onSelect;
    public final int changed;
    /**
     * defaults goes back unchanged, so arguments that took their defaults in the first call keep
     * them on each restart.
     */
    public final int defaults;

    public ChoiceSettingRecompose(String label, String value, List options, String note, String testTag, Function1 onSelect, int changed, int defaults) {
        this.label = label;
        this.value = value;
        this.options = options;
        this.note = note;
        this.testTag = testTag;
        this.onSelect = onSelect;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Only changed gets bit 0 forced on; defaults is passed through as stored.
        StreamSettingsKt.ChoiceSetting(label, value, options, note, testTag, onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
