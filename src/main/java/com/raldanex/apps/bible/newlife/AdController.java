package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ArrayAdapter;

/**
 * Ads for unpaid use: the enabled flag, the interstitial and the rewarded ad that unlocks fonts or
 * themes. The ads come from AdNetwork.
 */
final class AdController {
    private static boolean adsEnabled;

    static boolean getAdsEnabled() {
        return adsEnabled;
    }

    static void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    static void refreshAds() {
        if (adsEnabled) {
            AdNetwork.loadAds();
        }
    }

    static void showInterstitial() {
        if (adsEnabled) {
            AdNetwork.showInterstitial();
        }
    }

    /**
     * Asks before showing a rewarded ad that unlocks the fonts (kind 1) or the themes (kind 2).
     */
    static void showRewardedAttention(Activity activity, ArrayAdapter<String> adapter, int kind) {
        new AlertDialog.Builder(activity)
                .setMessage(kind == 1 ? R.string.app_scr_reward_fonts : R.string.app_scr_reward_themes)
                .setPositiveButton(R.string.app_yes, new RewardedAdClickListener(adapter, kind))
                .setNegativeButton(R.string.app_no, new EmptyDialogClickListener())
                .show();
    }
}
