/*
 * Holds a step number's text and its changed flags, so Compose can run StepNumber again when that
 * scope is invalidated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a how-to step's number badge. */
public final class TextArgRestart implements Function2<Composer, Integer, Unit> {
    public final String text;
    public final int changed;

    public TextArgRestart(String text, int changed) {
        this.text = text;
        this.changed = changed;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // OR-ing 1 into changed sets the force bit, so the replayed call recomposes instead of
        // being skipped.
        TvPairingScreenKt.StepNumber(text, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
