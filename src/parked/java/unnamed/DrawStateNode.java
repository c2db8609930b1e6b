/*
 * Modifier node that caches a draw result in a shared DrawStateHolder and replays it on every
 * draw. The first draw after attach, reset, a layout change or dispose records a ResultTask that
 * must fill holder.node. Later draws reuse that result until resetDraw clears it.
 */
package unnamed;

public final class DrawStateNode extends ModifierNode implements DrawModifier, LayoutAware, DensityAware {
    public final DrawStateHolder holder;
    public Callback callback;
    public boolean drawn;

    public DrawStateNode(DrawStateHolder drawStateHolder, Callback callback) {
        this.holder = drawStateHolder;
        this.callback = callback;
        drawStateHolder.delegate = this;
    }

    @Override
    public final void onLayoutChanged() {
        resetDraw();
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onAttach() {
        resetDraw();
    }

    @Override
    public final void onReset() {
        resetDraw();
    }

    public final void resetDraw() {
        drawn = false;
        this.holder.node = null;
        // Clearing both the flag and holder.node forces the next draw to rebuild the result, and a
        // layout request is made if one is needed.
        MediaUtils.requestLayoutIfNeeded(this);
    }

    @Override
    public final Density getDensity() {
        return Objects2.limbBits(this).density;
    }

    @Override
    public final void onDispose() {
        resetDraw();
    }

    @Override
    public final long getIntrinsicSize() {
        return CanvasDrawer.toFloat(Objects2.limbShifts(this, 4).size);
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return Objects2.limbBits(this).layoutDirection;
    }

    @Override
    public final void onDetachNode() {
        resetDraw();
    }

    @Override
    public final void draw(DrawScope drawScope) {
        // The draw result is built once and reused until the node is reset.
        if (!this.drawn) {
            DrawStateHolder drawStateHolder = this.holder;
            drawStateHolder.node = null;
            Recorder.record(this, new ResultTask(12, this, drawStateHolder));
            // If the recorded task did not set holder.node, the error built by
            // HashUtil.illegalState is thrown and the flag stays false.
            if (drawStateHolder.node == null) {
                throw HashUtil.illegalState("DrawResult not defined, did you forget to call onDraw?");
            }
            this.drawn = true;
        }
        ContinuationOwner continuationOwner = this.holder.node;
        ((Callback) continuationOwner.callback).draw(drawScope);
    }
}
