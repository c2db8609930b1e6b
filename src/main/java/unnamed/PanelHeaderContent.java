/*
 * A Compose slot lambda that renders ProUpgradePanel from three stored values and reuses its last
 * output when nothing has changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The phone home's header slot (PlayerUi.settingsPanel): the Pro panel, compact beside the host list. */
public final class PanelHeaderContent implements Function2<Composer, Integer, Unit> {
    public final boolean portrait;
    public final ProUpgradeState state;
    public final Function0 onUpgrade;

    public PanelHeaderContent(boolean portrait, ProUpgradeState state, Function0 onUpgrade) {
        this.portrait = portrait;
        this.state = state;
        this.onUpgrade = onUpgrade;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // The third argument is !portrait, so it is true only in landscape; the fourth
            // argument is always false here.
            HostScreenKt.ProUpgradePanel(state, onUpgrade, !portrait, false, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
