/*
 * When invoked, calls SettingsCard again with the title, version and content it captured, so a
 * recomposition repeats the card's last call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Recomposes a settings card (ComposeSettingsItems.SettingsCard, kind 11) with the arguments of its last call. */
public final class HeaderLambda implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final String version;
    public final Function3 content;
    public final int changed;
    public final int kind;

    public HeaderLambda(String title, String version, Function3 content, int changed, int kind) {
        this.title = title;
        this.version = version;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // changed | 1 sets bit 0, which Compose reads as a forced recomposition. For example,
        // stored flags 6 are passed on as 7 after updateChangedFlags.
        ComposeSettingsItems.SettingsCard(title, version, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
