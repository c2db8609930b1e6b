package unnamed;

import android.content.Context;

/** Billing stand-in (no billing service here): the billing client's builder. */
public final class BillingClientBuilder {
    public final Context context;
    public AppState purchasesListener;
    public ListUtils2 pendingPurchases;
    public boolean enablePendingPurchases;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    public boolean isPendingPurchasesEnabled() {
        return enablePendingPurchases;
    }
}
