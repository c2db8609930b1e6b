package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes a settings chip (ComposeSettingsItems.ToggleChip) with the arguments of its last call. */
public final class SwitchLambda implements Function2<Composer, Integer, Unit> {
    public final String label;
    public final boolean checked;
    public final boolean enabled;
    public final Modifier modifier;
    public final boolean showDivider;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public SwitchLambda(String label, boolean checked, boolean enabled, Modifier modifier, boolean showDivider, Function0 onClick, int changed, int defaults) {
        this.label = label;
        this.checked = checked;
        this.enabled = enabled;
        this.modifier = modifier;
        this.showDivider = showDivider;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        ComposeSettingsItems.ToggleChip(label, checked, enabled, modifier, showDivider, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
