/*
 * Recomputes the reading figures of the statistics dialog for the target the days bar shows, using
 * values fixed when the listener is built.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.SeekBar;

/**
 * Days bar of the statistics dialog: shows the figures for a target of progress + 1 days.
 */
final class StatsSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final View view;
    private final int chapterCount;
    private final long startTime;
    private final long readCount;

    StatsSeekListener(View view, int chapterCount, long startTime, long readCount) {
        this.view = view;
        this.chapterCount = chapterCount;
        this.startTime = startTime;
        this.readCount = readCount;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is a one-day target, so the days passed are always at least 1.
        Dialogs.updateReadRateView(view, progress + 1, chapterCount, startTime, readCount);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
