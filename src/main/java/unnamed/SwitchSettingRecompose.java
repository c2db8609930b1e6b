package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a SwitchSetting with the arguments of its last call. */
public final class SwitchSettingRecompose implements Function2<Composer, Integer, Unit> {
    public final String label;
    public final boolean checked;
    public final String note;
    public final boolean enabled;
    public final String testTag;
    public final Function1 onToggle;
    public final int changed;
    public final int defaults;

    public SwitchSettingRecompose(String label, boolean checked, String note, boolean enabled, String testTag, Function1 onToggle, int changed, int defaults) {
        this.label = label;
        this.checked = checked;
        this.note = note;
        this.enabled = enabled;
        this.testTag = testTag;
        this.onToggle = onToggle;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        StreamSettingsKt.SwitchSetting(label, checked, note, enabled, testTag, onToggle, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
