/*
 * Dispatcher that reads a packed size from its scope, derives an offset from rate, and draws up to
 * two StepRenderer passes against the progress read from clock before passing the scope on to
 * next. The width sits in the high 32 bits and the height in the low 32 bits.
 */
package unnamed;

public final class ThrottledStep implements Dispatcher
{
    public final int mode;
    public final float rate;
    public final ActivityTask clock;
    public final long windowStart;
    public final long windowEnd;
    public final Dispatcher next;


    public ThrottledStep(int mode, float rate, ActivityTask clock, long windowStart, long windowEnd, Dispatcher next) {
        this.mode = mode;
        this.rate = rate;
        this.clock = clock;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.next = next;
    }

    public Object apply(Object input) {
        bh0 scope = (bh0) input;
        float height = Float.intBitsToFloat((int) (scope.getPackedSize() & 0xffffffffL));
        int mode = this.mode;

        float offset = this.rate;
        // in a non-zero mode the height is added unless the area is taller than wide
        if (mode != 0 && !(Float.intBitsToFloat((int) (scope.getPackedSize() & 0xffffffffL)) > Float.intBitsToFloat((int) (scope.getPackedSize() >> 32)))) {
            offset += scope.R(height);
        }

        offset /= scope.R(Float.intBitsToFloat((int) (scope.getPackedSize() >> 32)));
        float progress = ((Number) clock.get()).floatValue();
        // The first pass starts at progress plus the smaller of progress and offset and is skipped
        // once that exceeds 1; e.g. progress 0.4 and offset 0.3 give 0.7, which draws from 0.7 to
        // 1 with windowStart. The second pass always draws from 0 to progress with windowEnd.
        float start = Math.min(progress, offset) + progress;
        if (start <= 1.0F) {
            StepRenderer.render(scope, start, 1.0F, windowStart, height, mode);
        }

        StepRenderer.render(scope, 0.0F, progress, windowEnd, height, mode);
        this.next.apply(scope);
        return kb3.a;
    }
}
