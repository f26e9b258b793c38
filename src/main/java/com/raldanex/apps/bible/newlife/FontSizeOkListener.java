package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * OK of the preferences' font dialog: stores the chosen face, bold flag and size.
 */
final class FontSizeOkListener implements DialogInterface.OnClickListener {
    private final PrefsActivity activity;
    private final SeekBar seekBar;

    FontSizeOkListener(PrefsActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.fontName = PrefsActivity.fontName;
        AppSettings.fontBold = PrefsActivity.fontBold;
        // the bar is zero-based: progress 19 is 20 sp
        AppSettings.fontSize = seekBar.getProgress() + 1;
        main.settings.apply();
        activity.refreshSummaries();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
