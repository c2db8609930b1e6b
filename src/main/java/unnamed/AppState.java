/*
 * A singleton listening to billing setup and purchases. Setup reporting OK, and every resume while
 * the client is ready, starts a purchases query whose answer arrives in onPurchasesUpdated. That
 * answer sets the pro flag in uiStateFlow and caches it in the private sun_product preferences.
 * billingClient and appContext are static; while either is null, the calls that need it are
 * skipped.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * App-wide state set up by SunStreamApplication: the application context, the product state and
 * the billing client. It listens to the billing client for its setup and for purchases.
 */
public final class AppState implements BillingClientStateListener, PurchasesUpdatedListener {
    public static final AppState INSTANCE = new AppState();
    public static Context appContext;
    public static final MutableStateFlow<UiState> uiStateFlow =
            StateFlowKt.MutableStateFlow(new UiState(false, null, false, false, false));
    public static BillingClientImpl billingClient;

    /** Each return to the foreground asks billing again, so a purchase made elsewhere shows. */
    public static void onActivityResumed() {
        BillingClientImpl client = billingClient;
        if (client != null && client.isReady()) {
            client.queryPurchasesAsync(INSTANCE);
        }
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        BillingClientImpl client = billingClient;
        if (responseCode == BillingClientImpl.OK && client != null) {
            client.queryPurchasesAsync(this);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /** Pro is owned when a product is purchased; the answer is cached for the next start. */
    @Override
    public void onPurchasesUpdated(int responseCode, List<String> purchasedProducts) {
        // A failed query changes nothing, so an error never clears an owned pro flag.
        if (responseCode != BillingClientImpl.OK) {
            return;
        }
        // Any purchased product counts as pro; a null or empty list turns it off.
        boolean pro = purchasedProducts != null && !purchasedProducts.isEmpty();
        uiStateFlow.setValue(UiState.copy(uiStateFlow.getValue(), pro, null, false, false, false, 30));
        Context context = appContext;
        if (context != null) {
            context.getSharedPreferences("sun_product", 0).edit().putBoolean("pro_cached", pro).apply();
        }
    }
}
