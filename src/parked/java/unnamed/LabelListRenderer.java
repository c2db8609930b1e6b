package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class LabelListRenderer implements ComposeFunction {
    public final MutableStateHolder $labelsState;
    public final int $keyFlags;
    public final LabelResolver $resolver;

    public LabelListRenderer(MutableStateHolder labelsState, int keyFlags, LabelResolver resolver) {
        this.$labelsState = labelsState;
        this.$keyFlags = keyFlags;
        this.$resolver = resolver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposerHandle composer = (ComposerHandle) obj2;
        int changed = (Integer) obj3;
        if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
            Set keys = GamepadTestScreenKt.keyNames.keySet();
            Iterable iterable = SetOps.union(keys, (Iterable) ((GamepadState) this.$labelsState.getValue()).keys);
            ArrayList arrayList = new ArrayList();
            for (Object obj4 : iterable) {
                if (((GamepadState) this.$labelsState.getValue()).isPressed((Integer) obj4)) {
                    arrayList.add(obj4);
                }
            }
            ArrayList arrayList2 = new ArrayList(ListSizes.collectionSize(arrayList));
            for (Object obj5 : arrayList) {
                arrayList2.add(GamepadTestScreenKt.buttonLabel(this.$keyFlags, this.$resolver, ((Number) obj5).intValue()));
            }
            if (arrayList2.isEmpty()) {
                composer.startGroup(-341247462);
                TextUi.text("", null, Color2.argb(4290430421L), 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
            } else {
                composer.startGroup(-1988697327);
            }
            composer.endGroup(false);
            for (Object label : arrayList2) {
                long textColor = Color2.argb(4279376423L);
                long fontSize = Units.sp(12);
                long background = ChipColors.background;
                RoundedShape defaultShape = Shapes.defaultShape;
                // Fully rounded chip behind each pressed-button label.
                PercentCorner corner = new PercentCorner(50.0F);
                RoundedShape shape = new RoundedShape(corner, corner, corner, corner);
                TextUi.text((String) label, Paddings.padding(Backgrounds.background(ModifierRoot.INSTANCE, background, shape), 12.0F, 3.0F), textColor, fontSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262120);
            }
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }
}
