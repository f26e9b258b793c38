package com.raldanex.apps.bible.newlife;

final class PurchaseQueryRunnable implements Runnable {
    PurchaseQueryRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        // Rebuilt from scratch on each run so entries from an earlier query don't linger.
        BillingHelper.purchases.clear();
        com.android.billingclient.api.i.a_2 inappResult = BillingHelper.billingClient.b("inapp");
        if (inappResult != null && inappResult.c() == 0 && inappResult.b() != null) {
            BillingHelper.purchases.addAll(inappResult.b());
        }
        if (BillingHelper.isSubscriptionSupported()) {
            com.android.billingclient.api.i.a_2 subsResult = BillingHelper.billingClient.b("subs");
            if (subsResult.c() == 0 && subsResult.b() != null) {
                BillingHelper.purchases.addAll(subsResult.b());
            }
        }
        boolean purchased = false;
        if (!BillingHelper.purchases.isEmpty()) {
            for (com.android.billingclient.api.i purchase : BillingHelper.purchases) {
                // State 1 is PURCHASED. Every purchase goes to handlePurchase whatever its state.
                if (purchase.b() == 1) {
                    purchased = true;
                }
                BillingHelper.handlePurchase(purchase);
            }
        }
        // Overwritten on every run, so an empty or failed query clears the flag and turns ads back
        // on.
        main.settings.isPurchased = purchased;
        if (!purchased) {
            AdController.setAdsEnabled(true);
            AdController.refreshAds();
        }
    }
}
