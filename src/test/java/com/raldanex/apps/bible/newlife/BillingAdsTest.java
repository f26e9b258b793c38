/*
 * Tests billing and ad state kept in statics on BillingHelper, AdController and AppSettings. Store
 * answers are fed straight into the app's listener, purchase listener and query runnable. One test
 * registers a bindable billing service whose every transaction blocks on a latch, which holds the
 * app in its before-setup state while the font picker is used. Because the statics outlive each
 * test, the @After method resets the connection flag and each test sets the flags it reads.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Billing without a store (unpaid, ads on), the paths a test's own store answers take, and the
 * rewarded ad that asks first and, from the stand-in network, never rewards.
 */
public class BillingAdsTest extends AppTest {

    @After
    public void disconnect() {
        // Static, so it is cleared after each test to keep any test from starting with a
        // connection left by another.
        BillingHelper.isConnected = false;
    }

    private static BillingResult ok() {
        // This response code is the one the listeners get from a store that answered normally.
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    private static void restoreSays(int message) {
        // Taps row 1 of main's menu and compares the toast it shows with the expected message.
        AboutScreensTest.tapMenu(1);
        assertEquals(main.instance.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setupWithoutStoreStaysUnpaidWithAds() {
        // Ads are switched off first, so the later assertion shows that setup without a store
        // turns them back on.
        AdController.setAdsEnabled(false);
        startMain();
        idle();
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, BillingHelper.setupResponseCode);
        assertTrue(AdController.getAdsEnabled());
        assertFalse(AppSettings.isPurchased);
        restoreSays(R.string.app_scr_store_unavailable);
    }

    @Test
    public void setupSuccessQueriesTheStore() {
        startMain();
        AdController.setAdsEnabled(false);
        // Calling the setup listener directly with OK stores code 0. After that, restoring from
        // the menu reports that nothing was found.
        new BillingSetupListener(true).onBillingSetupFinished(ok());
        assertEquals(0, BillingHelper.setupResponseCode);
        assertTrue(AdController.getAdsEnabled());
        restoreSays(R.string.app_scr_restore_none);
    }

    @Test
    public void boughtPurchaseRemovesAdsUntilAQueryFindsNone() throws Exception {
        startMain();
        Purchase pending = new Purchase("{\"productId\":\"bnf_full\",\"purchaseToken\":\"t1\",\"purchaseState\":4}", "sig");
        Purchase bought = new Purchase("{\"productId\":\"bnf_full\",\"purchaseToken\":\"t2\",\"purchaseState\":0}", "sig");
        BillingResponseListener store = new BillingResponseListener();
        // The two purchases differ only in token and state. The pending one leaves ads on and
        // nothing unlocked, while the bought one unlocks purchase, fonts and themes and hides ads.
        store.onPurchasesUpdated(ok(), Arrays.asList(pending));
        assertTrue(AdController.getAdsEnabled());
        assertFalse(AppSettings.isPurchased);
        store.onPurchasesUpdated(ok(), Arrays.asList(bought));
        assertFalse(AdController.getAdsEnabled());
        assertTrue(AppSettings.isPurchased && AppSettings.fontsUnlocked && AppSettings.themesUnlocked);

        // Running the purchase query afterwards finds no purchase, so the unlock is undone and ads
        // return.
        new PurchaseQueryRunnable().run();
        assertFalse(AppSettings.isPurchased);
        assertTrue(AdController.getAdsEnabled());
    }

    /** Taps the Caveat font, a locked one, in the reader's font picker. */
    private static void pickCaveat() {
        // Opens the font dialog, then the face picker. Position 3 in its list is passed as both
        // row and id.
        main.instance.findViewById(R.id.main_font).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fontFaceClicker).performClick();
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.menuView);
        fonts.performItemClick(fonts, 3, 3);
        idle();
    }

    /** A store that billing finds and binds, whose setup answer waits until the latch opens. */
    private static CountDownLatch silentStore() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // Registering a service with the billing bind action lets the billing client's bind
        // succeed and receive the Binder below.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(store);
        packages.addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(store, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Each transaction waits for the latch and then fails with RemoteException, so
                // setup gets an answer only after the test opens the latch. An interrupt is
                // ignored and falls through to the throw.
                try {
                    answer.await();
                } catch (InterruptedException e) {
                }
                throw new RemoteException();
            }
        });
        return answer;
    }

    @Test
    public void lockedFontAsksForRewardedAdWhileAdsShow() throws Exception {
        // a fresh start, unpaid, before billing has answered
        AdController.setAdsEnabled(false);
        // -1 stands for "no setup answer yet", and the check below shows startMain leaves it
        // unchanged.
        BillingHelper.setupResponseCode = -1;
        CountDownLatch storeAnswer = silentStore();
        startMain();
        assertEquals(-1, BillingHelper.setupResponseCode);
        AppSettings.fontsUnlocked = false;
        pickCaveat();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // Because the font is locked, the tap shows a question asking to watch a rewarded ad for
        // fonts instead of applying it.
        assertEquals(main.instance.getString(R.string.app_scr_reward_fonts), shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming brings no reward, so fonts stay locked and the default font is kept.
        assertFalse(AppSettings.fontsUnlocked);
        assertEquals(AppSettings.DEFAULT_FONT, Dialogs.fontName);

        // With ads off, the same tap applies Caveat without asking.
        AdController.setAdsEnabled(false);
        pickCaveat();
        assertEquals("Caveat", Dialogs.fontName);

        // Opening the latch lets the blocked transaction fail, which gives setup its answer. The
        // loop polls up to 50 times at 100 ms (about 5 s), running looper tasks on each pass so
        // posted results take effect.
        storeAnswer.countDown();
        for (int i = 0; i < 50 && BillingHelper.setupResponseCode == -1; i++) {
            Thread.sleep(100);
            idle();
        }
        // Once setup answers with a failure, ads are on again.
        assertTrue(AdController.getAdsEnabled());
    }
}
