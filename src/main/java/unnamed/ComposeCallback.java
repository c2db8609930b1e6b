/*
 * Replays a call to HelpScreens.sectionHeader with the scroll state, modifier, long value, content
 * lambda and defaults mask captured at construction. The Composer comes in as invoke's first
 * argument and the second is ignored. The constructor drops its fifth argument.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallback implements Function2 {
    public final ScrollState state;
    public final Modifier modifier;
    public final long value;
    public final Function2 content;
    public final int defaults;

    public ComposeCallback(ScrollState state, Modifier modifier, long value, Function2 content, int ignored, int defaults) {
        this.state = state;
        this.modifier = modifier;
        this.value = value;
        this.content = content;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object changed, Object changed1) {
        ScrollState state = this.state;
        Modifier modifier = this.modifier;
        long value = this.value;
        Function2 content = this.content;
        int defaults = this.defaults;
        // The fixed 3121 mask goes through updateChangedFlags, so the restarted call gets its
        // changed flags in the form Compose expects.
        HelpScreens.sectionHeader(state, modifier, value, content, (Composer) changed, RecomposeScopeImplKt.updateChangedFlags(3121), defaults);
        return Unit.INSTANCE;
    }
}
