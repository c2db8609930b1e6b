package unnamed;

import android.content.Context;

/** Billing stand-in (no billing service here): the client built with pending purchases enabled. */
public final class PendingBillingClientImpl extends BillingClientImpl {
    public PendingBillingClientImpl(ListUtils2 pendingPurchases, Context context, AppState purchasesListener,
            BillingClientBuilder builder) {
        super(pendingPurchases, context, purchasesListener, builder);
    }

    public PendingBillingClientImpl(ListUtils2 pendingPurchases, Context context, BillingClientBuilder builder) {
        super(pendingPurchases, context, builder);
    }
}
