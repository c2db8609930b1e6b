package unnamed;

import java.util.List;

/** Billing stand-in (no billing service here): told the purchased product ids. */
public interface PurchasesUpdatedListener {
    /**
     * Gets product id strings, where Play Billing passes Purchase objects.
     */
    void onPurchasesUpdated(int responseCode, List<String> purchasedProducts);
}
