package com.raldanex.apps.bible.newlife;

/**
 * A plain stand-in for the ad network: there is no ad service here, so it loads and shows nothing
 * and never grants a reward.
 */
final class AdNetwork {
    static void loadAds() {
    }

    static void showInterstitial() {
    }

    /**
     * Shows a rewarded ad and says whether the user earned its reward: never, here.
     */
    static boolean showRewarded() {
        return false;
    }
}
