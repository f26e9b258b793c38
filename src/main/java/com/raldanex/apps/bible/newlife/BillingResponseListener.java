/*
 * Receives the billing client's callbacks and writes the results into BillingHelper's static
 * state. BillingHelper.setup registers one as the client's purchase listener, and each product
 * query and acknowledgement passes a new one.
 */
package com.raldanex.apps.bible.newlife;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Answers of the billing client: bought purchases, product details and acknowledgements.
 */
final class BillingResponseListener implements PurchasesUpdatedListener, SkuDetailsResponseListener,
        AcknowledgePurchaseResponseListener {

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any non-OK code or a null list leaves the purchase state as it was; handlePurchase
        // ignores purchases not yet PURCHASED.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                BillingHelper.handlePurchase(purchase);
            }
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null) {
            for (SkuDetails item : details) {
                // Putting by sku replaces older details for the same product, so a repeated query
                // refreshes them; entries are never removed.
                BillingHelper.skuDetails.put(item.getSku(), item);
            }
        }
    }

    /**
     * Nothing to do: an unacknowledged purchase is acknowledged again on the next query.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
    }
}
