package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a TV part that takes one text (kind 2: the same-network notice). */
public final class StringArgRestart implements Function2<Composer, Integer, Unit> {
    public final String text;
    public final int changed;
    public final int kind;

    public StringArgRestart(String text, int changed, int kind) {
        this.text = text;
        this.changed = changed;
        this.kind = kind;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        TvPairingScreenKt.SameNetworkNotice(text, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
