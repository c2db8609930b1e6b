package unnamed;

import android.content.Context;

import java.util.Collections;

/**
 * Billing stand-in: there is no billing service here, so the client never connects and nothing is
 * ever owned: setup ends as "billing unavailable" and a purchase query finds nothing.
 */
public class BillingClientImpl {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public final Context context;
    public final PurchasesUpdatedListener purchasesListener;

    public BillingClientImpl(ListUtils2 pendingPurchases, Context context, AppState purchasesListener,
            BillingClientBuilder builder) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public BillingClientImpl(ListUtils2 pendingPurchases, Context context, BillingClientBuilder builder) {
        this(pendingPurchases, context, null, builder);
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always reports BILLING_UNAVAILABLE within the call, where Play Billing first tries to
        // reach the Play Store's billing service.
        listener.onBillingSetupFinished(BILLING_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public void queryPurchasesAsync(PurchasesUpdatedListener listener) {
        listener.onPurchasesUpdated(BILLING_UNAVAILABLE, Collections.emptyList());
    }
}
