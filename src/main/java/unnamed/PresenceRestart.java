/*
 * A Compose restart callback that keeps the settings, navigation callback and changed flags of one
 * PresenceSettings call, and repeats that call when its scope is invalidated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the input settings (Utils.PresenceSettings, kind 5) with the arguments of its last call. */
public final class PresenceRestart implements Function2<Composer, Integer, Unit> {
    public final int changed;
    public final StreamingSettings params;
    public final Function1 onNavigate;
    public final int kind;

    public PresenceRestart(int changed, StreamingSettings params, Function1 onNavigate, int kind) {
        this.changed = changed;
        this.params = params;
        this.onNavigate = onNavigate;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The Integer passed in is ignored. The stored flags with bit 0 set mark the call as
        // forced, so PresenceSettings recomposes instead of skipping.
        Utils.PresenceSettings(params, onNavigate, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
