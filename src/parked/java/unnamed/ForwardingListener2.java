/*
 * Listener that passes started, completed, closed and progress events to an optional delegate,
 * skipping it when it is null. On completion and on progress it also notifies the owner; every
 * other callback is dropped.
 */
package unnamed;

public final class ForwardingListener2 implements AdEventListener {
    public final AdWebView owner;
    public final AdEventListener delegate;

    public ForwardingListener2(AdWebViewHost owner, AdEventListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onAdStarted() {
        if (delegate != null) {
            delegate.onAdStarted();
        }
    }

    @Override
    public final void onAdCompleted() {
        if (delegate != null) {
            delegate.onAdCompleted();
        }
        // The owner's state is cleared only after the delegate has handled completion.
        owner.clearState();
    }

    @Override
    public final void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    @Override
    public final void onAdProgress(int progress) {
        if (delegate != null) {
            delegate.onAdProgress(progress);
        }
        // Runs on each progress update, after the delegate, so the owner can be notified many
        // times.
        owner.notifyLoaded();
    }

    @Override
    public final void onAdSkipped() {
    }

    @Override
    public final void onAdResumed() {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdMuted() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdBuffering() {
    }
}
