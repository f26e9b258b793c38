/*
 * Applies the fifth size preset, then sizes the verse gap to match it.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Fifth size preset of the slider dialog: 28 sp, with the verse gap of that size.
 */
final class SliderOption4Listener implements View.OnClickListener {
    private final SeekBar seekBar;
    private final TextView sizeLabel;
    private final TextView sample1;
    private final TextView sample2;
    private final View interval;
    private final int density;

    SliderOption4Listener(PrefsActivity activity, SeekBar seekBar, TextView sizeLabel, TextView sample1, TextView sample2, View interval, int density) {
        this.seekBar = seekBar;
        this.sizeLabel = sizeLabel;
        this.sample1 = sample1;
        this.sample2 = sample2;
        this.interval = interval;
        this.density = density;
    }

    @Override
    public void onClick(View v) {
        // Runs first so that getProgress below reads the bar as this call leaves it.
        new FontSizePreset27Listener(seekBar, sizeLabel, sample1, sample2).onClick(v);
        // Gap = verseInterval × (progress + 1) × density; with verseInterval 0.5, progress 27 and
        // density 2 that is 0.5 × 28 × 2 = 28 pixels.
        interval.setMinimumHeight((int) (AppSettings.verseInterval * (seekBar.getProgress() + 1) * density));
    }
}
