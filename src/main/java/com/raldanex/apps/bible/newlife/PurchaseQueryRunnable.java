/*
 * Rebuilds BillingHelper.purchases from the in-app query and, when subscriptions are supported,
 * the subscription query. It then sets main.settings.isPurchased. Any purchase with state 1 marks
 * the user purchased. Every listed purchase goes to handlePurchase whatever its state. With none
 * purchased, ads are enabled and refreshed.
 */
package com.raldanex.apps.bible.newlife;

final class PurchaseQueryRunnable implements Runnable {
    PurchaseQueryRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        // Cleared first so purchases from an earlier run are not counted again.
        BillingHelper.purchases.clear();
        com.android.billingclient.api.Purchase.PurchasesResult inappResult = BillingHelper.billingClient.queryPurchases("inapp");
        // A result with a code other than 0, or with no list, adds nothing.
        if (inappResult != null && inappResult.getResponseCode() == 0 && inappResult.getPurchasesList() != null) {
            BillingHelper.purchases.addAll(inappResult.getPurchasesList());
        }
        if (BillingHelper.isSubscriptionSupported()) {
            com.android.billingclient.api.Purchase.PurchasesResult subsResult = BillingHelper.billingClient.queryPurchases("subs");
            if (subsResult.getResponseCode() == 0 && subsResult.getPurchasesList() != null) {
                BillingHelper.purchases.addAll(subsResult.getPurchasesList());
            }
        }
        boolean purchased = false;
        if (!BillingHelper.purchases.isEmpty()) {
            for (com.android.billingclient.api.Purchase purchase : BillingHelper.purchases) {
                if (purchase.getPurchaseState() == 1) {
                    purchased = true;
                }
                BillingHelper.handlePurchase(purchase);
            }
        }
        // Overwritten on each run, so an earlier true becomes false when neither query returns a
        // state-1 purchase.
        main.settings.isPurchased = purchased;
        if (!purchased) {
            AdController.setAdsEnabled(true);
            AdController.refreshAds();
        }
    }
}
