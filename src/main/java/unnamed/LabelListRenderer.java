/*
 * Compose content lambda that shows the gamepad buttons currently pressed as rounded chips. It
 * reads the reading held in labelsState and joins the known key names with the reading's own keys.
 * It keeps the keys reported pressed and maps each to a label through
 * GamepadTestScreen.buttonLabel, using keyFlags and resolver. It then emits one text chip per
 * label, or an empty text when nothing is pressed.
 */
package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function3;

public final class LabelListRenderer implements Function3 {
    public final MutableState $labelsState;
    public final int $keyFlags;
    public final ControllerType $resolver;

    public LabelListRenderer(MutableState labelsState, int keyFlags, ControllerType resolver) {
        this.$labelsState = labelsState;
        this.$keyFlags = keyFlags;
        this.$resolver = resolver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // Runs the body unless the masked changed flags equal 16 while the composer is skipping;
        // in that case the whole group is skipped.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            Set keys = GamepadTestScreen.keyNames.keySet();
            // SetsKt.plus keeps each key once, so a key found both in keyNames and in the reading
            // is tested and labelled a single time.
            Iterable iterable = SetsKt.plus(keys, (Iterable) ((GamepadReading) this.$labelsState.getValue()).keys);
            ArrayList arrayList = new ArrayList();
            for (Object obj4 : iterable) {
                if (((GamepadReading) this.$labelsState.getValue()).isPressed((Integer) obj4)) {
                    arrayList.add(obj4);
                }
            }
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (Object obj5 : arrayList) {
                arrayList2.add(GamepadTestScreen.buttonLabel(this.$keyFlags, this.$resolver, ((Number) obj5).intValue()));
            }
            // Each branch opens a replace group with its own key and both share the
            // endReplaceGroup below. The composer can therefore swap the empty placeholder in and
            // out as the pressed set empties or fills.
            if (arrayList2.isEmpty()) {
                composer.startReplaceGroup(-341247462);
                GamepadTestKit.text("", null, UiKit.color(4290430421L), 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
            } else {
                composer.startReplaceGroup(-1988697327);
            }
            composer.endReplaceGroup();
            for (Object label : arrayList2) {
                long textColor = UiKit.color(4279376423L);
                long fontSize = UiKit.sp(12);
                long background = AppColors.accent;
                Shape defaultShape = RoundedCornerShapeKt.getCircleShape();
                // Fully rounded chip behind each pressed-button label.
                int corner = 50;
                Shape shape = RoundedCornerShapeKt.RoundedCornerShape(corner);
                GamepadTestKit.text((String) label, UiKit.paddingSymmetric(UiKit.background(Modifier.Companion, background, shape), 12.0F, 3.0F), textColor, fontSize, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262120);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
