package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * OK of the slider dialog: stores the value of row 2 (text brightness), 3 (line spacing) or 5
 * (verse interval) from the bar, with the ranges of showSliderDialog.
 */
final class SliderOkListener implements DialogInterface.OnClickListener {
    private final PrefsActivity activity;
    private final int selector;
    private final SeekBar seekBar;

    SliderOkListener(PrefsActivity activity, int selector, SeekBar seekBar) {
        this.activity = activity;
        this.selector = selector;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int progress = seekBar.getProgress();
        switch (selector) {
            case 2:
                AppSettings.fontBrightness = progress / 100f;
                break;
            case 3:
                // progress 0 is 70 %
                AppSettings.lineSpacing = (progress + 70) / 100f;
                break;
            case 5:
                AppSettings.verseInterval = progress / 100f;
                break;
        }
        main.settings.apply();
        activity.refreshSummaries();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
