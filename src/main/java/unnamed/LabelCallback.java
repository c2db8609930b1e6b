/*
 * Restart callback that reruns SectionTitle when kind is 1, and Caption for any other kind, with
 * the stored title and flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a settings heading (kind 1, SectionTitle) or caption (kind 0, Caption) with its last text. */
public final class LabelCallback implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final int changed;
    public final int kind;

    public LabelCallback(String title, int changed, int kind) {
        this.title = title;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The forced-recompose bit is added once here, and both branches use it.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (kind == 1) {
            ComposeSettingsItems.SectionTitle(title, composer, flags);
        } else {
            ComposeSettingsItems.Caption(title, composer, flags);
        }
        return Unit.INSTANCE;
    }
}
