package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes a settings switch row (ComposeSettingsItems.HdrToggleRow) with the arguments of its last call. */
public final class SwitchLambdaHdr implements Function2<Composer, Integer, Unit> {
    public final String label;
    public final boolean checked;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function1 onToggle;
    public final int changed;
    public final int defaults;

    public SwitchLambdaHdr(String label, boolean checked, Modifier modifier, boolean enabled, Function1 onToggle, int changed, int defaults) {
        this.label = label;
        this.checked = checked;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        ComposeSettingsItems.HdrToggleRow(RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults, onToggle, composer, modifier, label, checked, enabled);
        return Unit.INSTANCE;
    }
}
