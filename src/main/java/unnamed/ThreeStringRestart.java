/*
 * Stores three texts, the changed flags and a kind, so that a StepItem call can be replayed when
 * Compose restarts its scope. invoke calls StepItem whatever the kind is.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a TV part that takes three texts (kind 6: a how-to step). */
public final class ThreeStringRestart implements Function2<Composer, Integer, Unit> {
    public final String first;
    public final String second;
    public final String third;
    public final int changed;
    public final int kind;

    public ThreeStringRestart(String first, String second, String third, int changed, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.kind = kind;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The texts go back in the order they were captured. OR-ing 1 into changed sets the force
        // bit, so the replay recomposes instead of being skipped.
        TvPairingScreenKt.StepItem(first, second, third, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
