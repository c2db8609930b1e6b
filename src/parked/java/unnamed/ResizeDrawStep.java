/*
 * A shared draw step that takes its ResizeParams from slot 1 and its DrawTarget from slot 0,
 * scales the draw state when a size is given, and then draws.
 */
package unnamed;

public final class ResizeDrawStep extends LayoutSpec {
    public static final ResizeDrawStep INSTANCE = new ResizeDrawStep(0, 2, 1);

    @Override
    public final void apply(Depacketizer depacketizer, DrawState drawState, Constraints constraints, RenderState renderState, Callback callback) {
        ResizeParams resizeParams = (ResizeParams) depacketizer.get(1);
        // Missing params give size 0, which leaves drawState unwrapped; a size of 3 wraps it in a
        // ScaledDrawable with scale 3.
        int size = resizeParams != null ? resizeParams.size : 0;
        DrawTarget drawTarget = (DrawTarget) depacketizer.get(0);
        if (size > 0) {
            ScaledDrawable scaledDrawable = new ScaledDrawable();
            scaledDrawable.target = drawState;
            scaledDrawable.scale = size;
            drawState = scaledDrawable;
        }
        // A null callback stays null rather than being wrapped.
        drawTarget.draw(drawState, constraints, renderState, callback != null ? new CallbackWrapper(10, callback, constraints) : null);
    }

    public ResizeDrawStep(int first, int second, int third) {
        super(first, second, third);
    }
}
