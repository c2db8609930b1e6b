package unnamed;

/**
 * Runs one of several small behaviours chosen by kind, each using flag. Kinds 0 to 4 are handled
 * explicitly; any other kind falls to the default branch, which treats arg as a LayerScope.
 */
public final class DispatchFunction2 implements Dispatcher {
    public final int kind;
    public final boolean flag;

    public DispatchFunction2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        switch (kind) {
            case 0: {
                SessionInfo sessionInfo = (SessionInfo) arg;
                int mask;
                String state;
                String errorState;
                String errorDetail;
                // When flag is set, "CONNECTION_LOST" becomes the state and both error fields are
                // cleared. Otherwise the state stays null and the same text is recorded as the
                // error state with an empty detail. Each branch passes its own mask to copy.
                if (flag) {
                    mask = 64383;
                    state = "CONNECTION_LOST";
                    errorState = null;
                    errorDetail = null;
                } else {
                    mask = 55551;
                    state = null;
                    errorState = "CONNECTION_LOST";
                    errorDetail = "";
                }
                return SessionInfo.copy(sessionInfo, null, false, 0L, null, null, null, null, state, errorState, errorDetail, "", false, 0L, null, null, null, mask);
            }
            case 1: {
                SemanticsReceiver session = (SemanticsReceiver) arg;
                // getClass() serves only as a null check, so a null arg throws here before any
                // property is set.
                session.getClass();
                SemanticsProperties.setSelected(session, flag);
                SemanticsProperties.setRole(session, 3);
                return unit;
            }
            case 2: {
                DrawingScope scope = (DrawingScope) arg;
                scope.getClass();
                // The focus ring is drawn only when flag is set; otherwise this kind draws
                // nothing.
                if (flag) {
                    float strokeWidth = scope.toPx(2.0f);
                    long ringColor = FocusRingColors.ring;
                    // Offsets and sizes are packed as two floats in one long: x in the high bits, y in the low bits
                    float inset = -strokeWidth / 2.0f;
                    // The rect is shifted out by half a stroke and grown by a full stroke so the
                    // stroke, centred on the path, starts at the content edge. If toPx(2) gives
                    // 4px and the size is 100x50, the offset is (-2,-2) and the size is 104x54.
                    long offset = ((long) Float.floatToRawIntBits(inset)) << 32 | Float.floatToRawIntBits(inset) & 0xffffffffL;
                    float width = Float.intBitsToFloat((int) (scope.getSize() >> 32)) + strokeWidth;
                    float height = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) + strokeWidth;
                    long widthBits = Float.floatToRawIntBits(width);
                    long size = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
                    // Adding half a stroke keeps the outer arc concentric with a 12dp corner.
                    float radius = strokeWidth / 2.0f + scope.toPx(12.0f);
                    DrawingScope.drawRoundRect(scope, ringColor, offset, size,
                            ((long) Float.floatToRawIntBits(radius)) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL,
                            new StrokeStyle(strokeWidth, 0.0f, 0, 0, 30), 224);
                }
                return unit;
            }
            // Kinds 3 and 4 set only the selected state. Unlike kind 1, they leave the role
            // untouched.
            case 3: {
                SemanticsReceiver session3 = (SemanticsReceiver) arg;
                session3.getClass();
                SemanticsProperties.setSelected(session3, flag);
                return unit;
            }
            // Content is dimmed to 0.8 alpha when flag is false and fully opaque when it is true.
            default:
                ((LayerScope) arg).setAlpha(!flag ? 0.8f : 1.0f);
                return unit;
        }
    }
}
