/*
 * Restart lambda that Compose runs to recompose TvPairingScreenKt.AccessoryList with the flag and
 * list captured at the last composition.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a TV part that takes a flag and a list (kind 6: the accessories). */
public final class FlagListRestart implements Function2<Composer, Integer, Unit> {
    public final boolean flag;
    public final List list;
    public final int changed;
    public final int kind;

    public FlagListRestart(boolean flag, List list, int changed, int kind) {
        this.flag = flag;
        this.list = list;
        this.changed = changed;
        this.kind = kind;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Or-ing 1 into the saved changed flags and passing them through updateChangedFlags makes
        // the restarted call run rather than skip.
        TvPairingScreenKt.AccessoryList(flag, list, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
