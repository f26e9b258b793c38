/*
 * Resets one slider setting to its default when the dialog's default button is pressed: the
 * selector picks text brightness (2), line spacing (3) or verse interval (5). The default is
 * saved, then the preference summaries and the list are refreshed.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

/**
 * "Default" of the slider dialog: the default text brightness (row 2), line spacing (3) or verse
 * interval (5).
 */
final class SliderDefaultListener implements DialogInterface.OnClickListener {
    private final PrefsActivity activity;
    private final int selector;

    SliderDefaultListener(PrefsActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other selector resets nothing, but the save and both refreshes below still run.
        switch (selector) {
            case 2:
                AppSettings.fontBrightness = AppSettings.DEFAULT_FONT_BRIGHTNESS;
                break;
            case 3:
                AppSettings.lineSpacing = AppSettings.DEFAULT_LINE_SPACING;
                break;
            case 5:
                AppSettings.verseInterval = AppSettings.DEFAULT_VERSE_INTERVAL;
                break;
        }
        // Saved before the refresh, so the summaries read the value just set.
        main.settings.apply();
        activity.refreshSummaries();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
