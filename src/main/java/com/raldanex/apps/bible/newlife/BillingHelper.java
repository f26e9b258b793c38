package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * In-app purchases (ads off, fonts and themes unlocked) through the Play billing client. Where
 * the store is missing, setup ends unavailable and the app stays unpaid.
 */
final class BillingHelper {
    static BillingClient billingClient;
    static List<Purchase> purchases = new ArrayList<Purchase>();
    static boolean isConnected;
    static int setupResponseCode;
    /** Products the store has described, by sku; only these can be bought. */
    static HashMap<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    /** The screen that opened the buy dialog; the purchase flow starts over it. */
    static Activity buyActivity;

    static void setup(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(new BillingResponseListener())
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingSetupListener(true));
    }

    static void refreshProducts() {
        querySkuDetails(BillingClient.SkuType.INAPP, "bnf_full");
        querySkuDetails(BillingClient.SkuType.SUBS, "bnf_year", "bnf_month");
    }

    private static void querySkuDetails(String type, String... skus) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(type)
                .setSkusList(Arrays.asList(skus)).build(), new BillingResponseListener());
    }

    static void refreshPurchases() {
        new PurchaseQueryRunnable().run();
    }

    static boolean isSubscriptionSupported() {
        return billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK;
    }

    /**
     * A bought purchase turns ads off and unlocks fonts and themes; the store takes it back unless
     * it is acknowledged.
     */
    static void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        AdController.setAdsEnabled(false);
        AppSettings.isPurchased = true;
        AppSettings.fontsUnlocked = true;
        AppSettings.themesUnlocked = true;
        main.settings.apply();
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), new BillingResponseListener());
        }
    }

    /**
     * The buy dialog: forever, a year or a month without ads (BuyDialogClickListener).
     */
    static void purchase(Activity activity) {
        buyActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.alerts_buy, null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_scr_buy_title)
                .setView(view)
                .setPositiveButton(R.string.app_ok, new BuyDialogClickListener(view, activity))
                .setNegativeButton(R.string.app_cancel, new EmptyDialogClickListener())
                .show();
    }

    static void purchase(String sku) {
        SkuDetails details = skuDetails.get(sku);
        if (isConnected && details != null) {
            billingClient.launchBillingFlow(buyActivity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
        } else {
            Toast.makeText(main.appContext, R.string.app_scr_store_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the store for the purchases again and tells what it found.
     */
    static void restore(Activity activity) {
        refreshPurchases();
        int message = !isConnected ? R.string.app_scr_store_unavailable
                : AppSettings.isPurchased ? R.string.app_scr_restore_done : R.string.app_scr_restore_none;
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
