/*
 * Turns each progress callback into an event added through addSubscription: START, a ResultEvent
 * wrapping the result with 28, and FINISH, which is added under the object's lock.
 */
package unnamed;

import java.util.Set;

public final class SubscriptionSet extends CodedSizes implements ProgressListener {

    public SubscriptionSet(Set set) {
        super(set);
    }

    @Override
    public final void onStart() {
        addSubscription(SubscriptionEvent.START);
    }

    @Override
    public final void onResult(ProgressResult progressData) {
        addSubscription(new ResultEvent(28, progressData));
    }

    @Override
    public final synchronized void onFinish() {
        addSubscription(SubscriptionEvent.FINISH);
    }
}
