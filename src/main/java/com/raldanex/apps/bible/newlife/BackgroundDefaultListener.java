package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

/**
 * "Default" of the background dialog: the background as drawn, without brightness, contrast or
 * hue changes.
 */
final class BackgroundDefaultListener implements DialogInterface.OnClickListener {
    private final PrefsActivity activity;

    BackgroundDefaultListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.bkBrightness = 0f;
        AppSettings.bkScale = 1f;
        AppSettings.bkHue = 0f;
        main.settings.apply();
        activity.refreshSummaries();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
