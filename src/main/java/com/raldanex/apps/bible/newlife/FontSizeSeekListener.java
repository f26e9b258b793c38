/*
 * Mirrors each move of the size bar into the label and both samples as it happens, without storing
 * anything; the dialog's OK listener reads the bar's progress itself when the size is saved.
 */
package com.raldanex.apps.bible.newlife;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Size bar of the font dialogs: shows the size (progress + 1 sp) in the label and the samples.
 */
final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final TextView sizeLabel;
    private final TextView sample1;
    private final TextView sample2;

    FontSizeSeekListener(TextView sizeLabel, TextView sample1, TextView sample2) {
        this.sizeLabel = sizeLabel;
        this.sample1 = sample1;
        this.sample2 = sample2;
    }

    /**
     * The activity argument is ignored, so both constructors build the same listener.
     */
    FontSizeSeekListener(PrefsActivity activity, TextView sizeLabel, TextView sample1, TextView sample2) {
        this(sizeLabel, sample1, sample2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser flag is not checked, so changes made in code update the label and samples
        // too; progress 0 shows "1 sp".
        sizeLabel.setText((progress + 1) + " sp");
        sample1.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress + 1);
        sample2.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress + 1);
    }

    /**
     * Touch start and stop need no work, because every change already reaches onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
