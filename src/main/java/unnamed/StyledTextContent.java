package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A styled text's content: its one line in the remembered style and its colour (TvKit.styledLine). */
public final class StyledTextContent implements Function3<BoxScope, Composer, Integer, Unit> {
    public final boolean animate;
    public final String text;
    public final TextStyle style;
    public final Density density;
    public final boolean forceScroll;
    public final long pauseMillis;
    public final State callbackState;
    public final int fontSize;
    public final FontWeight weight;
    public final long color;

    public StyledTextContent(boolean animate, String text, TextStyle style, Density density, boolean forceScroll,
            long pauseMillis, State callbackState, int fontSize, FontWeight weight, long color) {
        this.animate = animate;
        this.text = text;
        this.style = style;
        this.density = density;
        this.forceScroll = forceScroll;
        this.pauseMillis = pauseMillis;
        this.callbackState = callbackState;
        this.fontSize = fontSize;
        this.weight = weight;
        this.color = color;
    }

    @Override
    public Unit invoke(BoxScope scope, Composer composer, Integer changed) {
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            TvKit.styledLine(text, style, color, animate, forceScroll, pauseMillis, callbackState, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
