/*
 * Holds the arguments of one StyledText call and replays that call when Compose invokes it with a
 * composer. Fields are passed in constructor order, with two exceptions. maxLines becomes the
 * changed-flags argument, and overflow goes last.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextWrapper implements Function2<Composer, Integer, Unit> {
    public final long background;
    public final boolean bold;
    public final FontWeight color;
    public final Modifier modifier;
    public final int fontSize;
    public final int maxLines;
    public final long letterSpacing;
    public final int overflow;
    public final boolean italic;
    public final Function1 textStyle;
    public final String text;

    public TextWrapper(String str, Modifier dpOffset, int i, FontWeight color, long j, boolean z, boolean z2,
            long j2, Function1 dispatcher, int i2, int i3) {
        this.text = str;
        this.modifier = dpOffset;
        this.fontSize = i;
        this.color = color;
        this.background = j;
        this.bold = z;
        this.italic = z2;
        this.letterSpacing = j2;
        this.textStyle = dispatcher;
        this.maxLines = i2;
        this.overflow = i3;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedValue) {
        // The incoming changed value is not read; maxLines, with its lowest bit set, goes through
        // updateChangedFlags instead.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.maxLines | 1);
        TvPairingScreenKt.StyledText(this.text, this.modifier, this.fontSize, this.color, this.background, this.bold,
                this.italic, this.letterSpacing, this.textStyle, composer, flags, this.overflow);
        return Unit.INSTANCE;
    }
}
