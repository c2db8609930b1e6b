/*
 * Restart callback that reruns one of two parameterless TV composables with its stored flags: kind
 * 10 reruns StreamSiteLink and every other kind reruns DownloadHosts.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a TV part that takes no value (kind 10: the site link, 11: the download rows). */
public final class IntArgRestart implements Function2<Composer, Integer, Unit> {
    public final int changed;
    public final int kind;

    public IntArgRestart(int changed, int kind) {
        this.changed = changed;
        this.kind = kind;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        if (kind == 10) {
            // Bit 1 forces the restarted scope to recompose, and updateChangedFlags carries over
            // the rest of the stored flags.
            TvPairingScreenKt.StreamSiteLink(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
        } else {
            TvPairingScreenKt.DownloadHosts(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
        }
        return Unit.INSTANCE;
    }
}
