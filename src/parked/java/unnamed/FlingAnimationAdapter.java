/*
 * Turns a fling delta into a scroll. A non-zero delta while flingActive is false throws
 * CancelledFlingException. Otherwise the float becomes an offset, passes through applyReverse, is
 * scrolled by the converter with argument 2, and the result is passed through removeReverse and
 * converted back.
 */
package unnamed;

public final class FlingAnimationAdapter implements FlingHandler {
    public final ScrollController animation;
    public final ScrollReceiver converter;

    public FlingAnimationAdapter(ScrollController animation, ScrollReceiver converter) {
        this.animation = animation;
        this.converter = converter;
    }

    @Override
    public final float computeFling(float f) {
        float abs = Math.abs(f);
        ScrollController animation = this.animation;
        if (abs != 0.0F && !(Boolean) animation.flingActive.get()) {
            throw new CancelledFlingException("The fling animation was cancelled", 0);
        }
        long offset = animation.applyReverse(animation.toOffset(f));
        return animation.toFloat(animation.removeReverse(this.converter.scrollBy(offset, 2)));
    }
}
