package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

/**
 * OK of the background dialog: stores the brightness, contrast and hue its bars set.
 */
final class BackgroundOkListener implements DialogInterface.OnClickListener {
    private final PrefsActivity activity;

    BackgroundOkListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.bkBrightness = PrefsActivity.bkBrightness;
        AppSettings.bkScale = PrefsActivity.bkScale;
        AppSettings.bkHue = PrefsActivity.bkHue;
        main.settings.apply();
        activity.refreshSummaries();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
