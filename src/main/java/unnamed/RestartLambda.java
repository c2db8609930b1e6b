/*
 * Compose restart callback for HelpScreens.HelpTopicList. It stores the layout flag, the back
 * callback and the changed flags of one call, and replays them when its scope is invalidated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes the help topic list (kind 7) with the arguments of its last call. */
public final class RestartLambda implements Function2<Composer, Integer, Unit> {
    public final boolean largeLayout;
    public final Function0 onBack;
    public final int changed;
    public final int kind;

    public RestartLambda(boolean largeLayout, Function0 onBack, int changed, int kind) {
        this.largeLayout = largeLayout;
        this.onBack = onBack;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The composer's Integer is ignored; bit 0 added to changed forces HelpTopicList to
        // recompose rather than skip.
        HelpScreens.HelpTopicList(largeLayout, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
