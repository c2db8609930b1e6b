/*
 * Sends both release and discard notifications to the target's clearTracked. A retain notification
 * does nothing.
 */
package unnamed;

public final class ForwardingCallback implements RetentionObserver
{
    public final CompositionDelegate target;

    public ForwardingCallback(final CompositionDelegate target) {
        this.target = target;
    }

    @Override
    public final void onReleased() {
        this.target.clearTracked();
    }

    @Override
    public final void onDiscarded() {
        this.target.clearTracked();
    }

    @Override
    public final void onRetained() {
    }
}
