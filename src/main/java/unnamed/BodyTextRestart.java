/*
 * Captures one TvPairingScreen BodyText call so the composition can run that text again on its
 * own. invoke replays every stored argument, forcing a run through bit 0 of the changed flags, and
 * ignores the integer the runtime passes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a TV text with the arguments of its last call. */
public final class BodyTextRestart implements Function2<Composer, Integer, Unit> {
    public final String text;
    public final Modifier modifier;
    public final int fontSize;
    public final FontWeight weight;
    public final long color;
    public final int maxLines;
    public final int textAlign;
    public final int changed;
    public final int defaults;

    public BodyTextRestart(String text, Modifier modifier, int fontSize, FontWeight weight, long color, int maxLines, int textAlign, int changed, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.fontSize = fontSize;
        this.weight = weight;
        this.color = color;
        this.maxLines = maxLines;
        this.textAlign = textAlign;
        this.changed = changed;
        this.defaults = defaults;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // defaults is passed unchanged, so a replay uses the same defaulted parameters as the call
        // it captured.
        TvPairingScreenKt.BodyText(text, modifier, fontSize, weight, color, maxLines, textAlign, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
