package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.sun.stream.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 10 of the merged SessionOptions: the settings dialog header's close icon (accent-coloured
 * content while the close button is the selected item, 9). The other kinds stay parked
 * (src/parked/java/unnamed/SessionOptions.java).
 */
public final class SessionOptions implements Function2 {
    public final int kind;
    public final Object target;

    public SessionOptions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                MutableIntState cycleIndex = (MutableIntState) this.target;
                Composer composer = (Composer) first;
                int changed = ((Integer) second).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    Painter closeIcon = PainterResources_androidKt.painterResource(R.drawable.lucide_x, composer, 0);
                    String closeLabel = MediaUtils.getLocalizedString("close");
                    Modifier iconModifier = UiKit.size(Modifier.Companion, 24.0f);
                    UiKit.iconLabelled(closeIcon, closeLabel, iconModifier, cycleIndex.getIntValue() == 9 ? UiKit.ON_ACCENT : UiKit.CONTENT, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
