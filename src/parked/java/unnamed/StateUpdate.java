/*
 * Callback whose apply either updates a SessionInfo or draws a vertical scroll thumb, chosen by
 * kind; subject and value are fixed at construction and reused on every call.
 */
package unnamed;

public final class StateUpdate implements Callback {
    public final int kind;
    public final Object subject;
    public final long value;

    public StateUpdate(long j, Object obj, int i) {
        this.kind = i;
        this.subject = obj;
        this.value = j;
    }

    @Override // unnamed.Callback
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                DeviceRecord deviceRecord = (DeviceRecord) this.subject;
                SessionInfo sessionInfo = (SessionInfo) obj;
                sessionInfo.getClass();
                // A session whose deviceId matches the record's id is copied through
                // SessionInfo.copy with value as its long argument and the mask deciding which
                // arguments apply; any other session is returned as the same instance.
                return sessionInfo.deviceId.equals(deviceRecord.id) ? SessionInfo.copy(sessionInfo, null, false, 0L, null, null, null, null, null, null, null, null, false, this.value, null, null, null, 61439) : sessionInfo;
            default:
                ve2 scrollState = (ve2) this.subject;
                CanvasScope canvasScope = (CanvasScope) obj;
                canvasScope.getClass();
                // Thumb length scales the visible height by height / (height + scrollState.f.g()),
                // then is clamped to at least 16 dp and at most the height; e.g. height 1000 and
                // f.g() 1000 give 500.
                float total = Float.intBitsToFloat((int) (canvasScope.area() & 4294967295L)) + scrollState.f.g();
                float height = Float.intBitsToFloat((int) (canvasScope.area() & 4294967295L));
                float thumbHeight = Float.intBitsToFloat((int) (canvasScope.area() & 4294967295L)) * height / total;
                float minHeight = canvasScope.dpToPixels(16.0f);
                if (thumbHeight < minHeight) {
                    thumbHeight = minHeight;
                }
                float maxHeight = Float.intBitsToFloat((int) (canvasScope.area() & 4294967295L));
                if (thumbHeight > maxHeight) {
                    thumbHeight = maxHeight;
                }
                // The thumb moves over the free track in proportion to a.g() / f.g(): height 1000,
                // thumb 500, a.g() 250 and f.g() 1000 give offset 125.
                float thumbOffset = (Float.intBitsToFloat((int) (canvasScope.area() & 4294967295L)) - thumbHeight) * scrollState.a.g() / scrollState.f.g();
                long zeroBits = Float.floatToRawIntBits(0.0f);
                // Packs x in the high 32 bits and y in the low 32 bits as raw float bits, so the
                // thumb starts at x 0 and spans the full width.
                long topLeft = Float.floatToRawIntBits(thumbOffset) & 4294967295L | zeroBits << 32;
                long size = (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (canvasScope.area() >> 32))) << 32
                        | 4294967295L & Float.floatToRawIntBits(thumbHeight);
                CanvasScope.fillRect(canvasScope, this.value, topLeft, size, 120);
                return kb3.a;
        }
    }
}
