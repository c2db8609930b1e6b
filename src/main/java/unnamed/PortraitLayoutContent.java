/*
 * Composable body for a BoxWithConstraints. It forwards its scope, a width limit and three content
 * lambdas to PlayerUiParts.portraitLayout, or skips the group when Compose reports nothing to
 * redraw.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** PlayerUi.playerLayout's portrait body: one column no wider than maxWidth. */
public final class PortraitLayoutContent implements Function3<BoxWithConstraintsScope, Composer, Integer, Unit> {
    public final float maxWidth;
    public final Function2 primary;
    public final Function2 secondary;
    public final Function2 header;

    public PortraitLayoutContent(float maxWidth, Function2 primary, Function2 secondary, Function2 header) {
        this.maxWidth = maxWidth;
        this.primary = primary;
        this.secondary = secondary;
        this.header = header;
    }

    @Override
    public final Unit invoke(BoxWithConstraintsScope scope, Composer composer, Integer changed) {
        // Drawing is skipped only when changed masked with 0x13 equals 0x12 and the composer is
        // skipping; any other flag combination redraws.
        if ((changed & 0x13) != 0x12 || !composer.getSkipping()) {
            // primary and secondary are cast to Function3 while header stays Function2, so the
            // lambdas given to the constructor must have those shapes or the cast throws
            // ClassCastException.
            PlayerUiParts.portraitLayout(scope, maxWidth, (Function3) primary, (Function3) secondary, header, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
