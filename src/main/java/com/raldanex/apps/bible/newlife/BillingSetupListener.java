/*
 * Receives billing connection results and writes them into BillingHelper's static state: the
 * connected flag and the last setup response code. refreshOnResult decides whether a code-0 setup
 * refreshes products and purchases, or whether any other code enables and refreshes ads for users
 * not marked purchased.
 */
package com.raldanex.apps.bible.newlife;

final class BillingSetupListener implements com.android.billingclient.api.BillingClientStateListener {
    final boolean refreshOnResult;

    BillingSetupListener(boolean z) {
        this.refreshOnResult = z;
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingHelper.isConnected = false;
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
        if (result.getResponseCode() == 0) {
            BillingHelper.isConnected = true;
            if (this.refreshOnResult) {
                BillingHelper.refreshProducts();
                BillingHelper.refreshPurchases();
            }
        } else if (this.refreshOnResult && !main.settings.isPurchased) {
            AdController.setAdsEnabled(true);
            AdController.refreshAds();
        }
        // Stored for every result, including failures.
        BillingHelper.setupResponseCode = result.getResponseCode();
    }
}
