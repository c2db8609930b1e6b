package unnamed;

/** Billing stand-in (no billing service here): told how the billing client's setup ended. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
