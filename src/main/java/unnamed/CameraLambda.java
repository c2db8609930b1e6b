/*
 * Re-runs CameraScreenKt.CameraSettingsPanel with the stored isOverLock flag whenever Compose
 * restarts its scope.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes the camera invitation dialog (kind 2) with the arguments of its last call. */
public final class CameraLambda implements Function2<Composer, Integer, Unit> {
    public final boolean isOverLock;
    public final int changed;
    public final int kind;

    public CameraLambda(boolean isOverLock, int changed, int kind) {
        this.isOverLock = isOverLock;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Bit 0 forced on in the changed flags makes the call recompose rather than skip; kind and
        // the second argument take no part.
        CameraScreenKt.CameraSettingsPanel(isOverLock, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
