/*
 * A Compose lambda that draws one line of text naming the pair action and picks one of two
 * localized keys from reconnect.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The label of the controller session's pair button (PlayerUi.connectionSettings, kind 4):
 * reconnect for a paired session, else pair.
 */
public final class PairingLambda implements Function2<Composer, Integer, Unit> {
    public final int kind;
    public final boolean reconnect;

    public PairingLambda(int kind, boolean reconnect) {
        this.kind = kind;
        this.reconnect = reconnect;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        // When the low two bits of changed are 2 and the composer is skipping, the previous output
        // is kept through skipToGroupEnd; in every other case the text is emitted again.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            UiKit.text(ShellStringsKt.localized(reconnect ? "mobile_reconnect" : "mobile_pair"), null, 0L, UiKit.sp(15), null, null, 0L,
                    1, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
