/*
 * Answers a visibility check by asking the owning lazy-list policy whether it can scroll beyond
 * bounds at a fixed index.
 */
package unnamed;

public final class ConditionalVisibility implements VisibilityCheck {
    public final int index;
    public final LazyListMeasurePolicy owner;
    public final CoroutineContextHolder holder;

    public ConditionalVisibility(LazyListMeasurePolicy lazyListMeasurePolicy, CoroutineContextHolder holder, int i) {
        this.owner = lazyListMeasurePolicy;
        this.holder = holder;
        this.index = i;
    }

    @Override
    public final boolean isVisible() {
        // holder.value is read on every call, so the answer follows whatever state the holder
        // holds now.
        LazyMeasureState lazyMeasureState = (LazyMeasureState) this.holder.value;
        int i = this.index;
        LazyListMeasurePolicy lazyListMeasurePolicy = this.owner;
        return lazyListMeasurePolicy.canScrollBeyondBounds(lazyMeasureState, i);
    }
}
