/*
 * Supplies the composable content for a left-chevron icon drawn through
 * StreamSettingsKt.IconImage. The icon's size and tint come from the variant, the landscape flag
 * and a Boolean State that is read at each composition. Compose calls invoke with the Composer and
 * a changed-flags int. When those flags report no change and the composer is skipping, the group
 * is skipped instead of redrawn. Either way the call returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.sun.stream.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChevronLeftIcon implements Function2 {
    public final int variant;
    public final State colorState;
    public final boolean landscape;

    public ChevronLeftIcon(boolean z, State colorTransition, int i) {
        this.variant = i;
        this.landscape = z;
        this.colorState = colorTransition;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Modifier alignment = Modifier.Companion;
        State colorTransition = this.colorState;
        boolean z2 = this.landscape;
        // Variant 0 draws a fixed-size chevron; the other variant sizes it by layout.
        switch (variant) {
            case 0: {
                Composer gt = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !gt.getSkipping()) {
                    // The tint is highlight when in landscape and the state is true,
                    // backgroundColor when only the state is true, and CONTENT otherwise; 48 is
                    // passed on as the changed flags.
                    StreamSettingsKt.IconImage(R.drawable.lucide_chevron_left, UiKit.size(alignment, 28.0f), z2 && ((Boolean) colorTransition.getValue()).booleanValue() ? BoxLayout.highlight : ((Boolean) colorTransition.getValue()).booleanValue() ? PlayerUi.backgroundColor : UiKit.CONTENT, gt, 48, 0);
                } else {
                    gt.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer gt2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) != 2 || !gt2.getSkipping()) {
                    // The size is 20 in landscape and 24 otherwise, and the state only matters in
                    // landscape, so a portrait icon always uses CONTENT.
                    StreamSettingsKt.IconImage(R.drawable.lucide_chevron_left, UiKit.size(alignment, z2 ? 20.0f : 24.0f), z2 && ((Boolean) colorTransition.getValue()).booleanValue() ? BoxLayout.highlight : UiKit.CONTENT, gt2, 0, 0);
                } else {
                    gt2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
