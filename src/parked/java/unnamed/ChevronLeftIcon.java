package unnamed;

import com.sun.stream.R;

public final class ChevronLeftIcon implements Function2 {
    public final int variant;
    public final ColorTransition colorState;
    public final boolean landscape;

    public ChevronLeftIcon(boolean z, ColorTransition colorTransition, int i) {
        this.variant = i;
        this.landscape = z;
        this.colorState = colorTransition;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Alignment alignment = Alignment.INSTANCE;
        ColorTransition colorTransition = this.colorState;
        boolean z2 = this.landscape;
        // Variant 0 draws a fixed-size chevron; the other variant sizes it by layout.
        switch (variant) {
            case 0: {
                Composer gt = (Composer) obj;
                if (gt.shouldSkip(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2)) {
                    StreamSettingsKt.IconImage(R.drawable.lucide_chevron_left, Modifiers.size(alignment, 28.0f), z2 && ((Boolean) colorTransition.getValue()).booleanValue() ? BoxLayout.highlight : ((Boolean) colorTransition.getValue()).booleanValue() ? PlayerUi.backgroundColor : ColorValue.defaultColor, gt, 48, 0);
                } else {
                    gt.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer gt2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (gt2.shouldSkip(intValue & 1, (intValue & 3) != 2)) {
                    StreamSettingsKt.IconImage(R.drawable.lucide_chevron_left, Modifiers.size(alignment, z2 ? 20.0f : 24.0f), z2 && ((Boolean) colorTransition.getValue()).booleanValue() ? BoxLayout.highlight : ColorValue.defaultColor, gt2, 0, 0);
                } else {
                    gt2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
