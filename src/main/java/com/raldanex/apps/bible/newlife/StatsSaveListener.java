package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * Save of the statistics dialog: stores the target of progress + 1 days.
 */
final class StatsSaveListener implements DialogInterface.OnClickListener {
    private final SeekBar seekBar;

    StatsSaveListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.targetDays = seekBar.getProgress() + 1;
        main.settings.apply();
    }
}
