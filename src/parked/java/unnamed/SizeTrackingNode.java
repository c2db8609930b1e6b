/*
 * Node that forwards size changes to a listener and skips repeats of the last size.
 */
package unnamed;

public final class SizeTrackingNode extends DelegatableNode implements SizeModifier {
    public ListenerInvoker dispatcher;
    public long lastSize;

    @Override
    public final boolean shouldMeasure() {
        return true;
    }

    @Override // unnamed.SizeModifier
    public final void updateSize(long j) {
        if (SizeValue.areEqual(this.lastSize, j)) {
            return;
        }
        ListenerInvoker listenerInvoker = this.dispatcher;
        listenerInvoker.invoke(new SizeValue(j));
        // The size is stored only after the listener returns, so a throwing listener receives the
        // same size again on the next call.
        this.lastSize = j;
    }
}
