package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The selected semantics of a settings chip, case 4 of the merged DispatchFunction2 (case 3, the
 * phone home's host row, sets it the same way), and case 2, the host row's focus ring; the rest of
 * DispatchFunction2 stays parked (src/parked/java/unnamed/DispatchFunction2.java).
 */
public final class DispatchFunction2 implements Function1<Object, Unit> {
    public final int kind;
    public final boolean flag;

    public DispatchFunction2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Unit invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        if (kind == 2) {
            DrawScope scope = (DrawScope) arg;
            scope.getClass();
            // The focus ring is drawn only when flag is set; otherwise this kind draws
            // nothing.
            if (flag) {
                float strokeWidth = PlayerUiParts.toPx(scope, 2.0f);
                long ringColor = UiKit.ACCENT;
                // Offsets and sizes are packed as two floats in one long: x in the high bits, y in the low bits
                float inset = -strokeWidth / 2.0f;
                // The rect is shifted out by half a stroke and grown by a full stroke so the
                // stroke, centred on the path, starts at the content edge. If toPx(2) gives
                // 4px and the size is 100x50, the offset is (-2,-2) and the size is 104x54.
                long offset = ((long) Float.floatToRawIntBits(inset)) << 32 | Float.floatToRawIntBits(inset) & 0xffffffffL;
                long packedSize = PlayerUiParts.sizeOf(scope);
                float width = Float.intBitsToFloat((int) (packedSize >> 32)) + strokeWidth;
                float height = Float.intBitsToFloat((int) (packedSize & 0xffffffffL)) + strokeWidth;
                long widthBits = Float.floatToRawIntBits(width);
                long size = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
                // Adding half a stroke keeps the outer arc concentric with a 12dp corner.
                float radius = strokeWidth / 2.0f + PlayerUiParts.toPx(scope, 12.0f);
                PlayerUiParts.strokeRoundRect(scope, ringColor, offset, size, radius, strokeWidth);
            }
            return unit;
        }
        SemanticsPropertyReceiver session4 = (SemanticsPropertyReceiver) arg;
        session4.getClass();
        SemanticsPropertiesKt.setSelected(session4, flag);
        return unit;
    }
}
