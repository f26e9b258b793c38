/*
 * Applies the 26 sp font-size preset on click. It moves the seek bar, rewrites the size label,
 * sets both sample texts and recomputes a layout's minimum height. It only touches the views it
 * was given and reads main.settings.verseInterval; nothing is saved here.
 */
package com.raldanex.apps.bible.newlife;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeClickListener implements View.OnClickListener {
    final PrefsActivity activity;
    final TextView sampleText;
    final TextView sampleTextSmall;
    final SeekBar seekBar;
    final TextView sizeLabel;
    final View sizeLayout;
    /**
     * Multiplier in the minimum-height formula, together with the size and verseInterval.
     */
    final int viewHeight;

    FontSizeClickListener(PrefsActivity prefsActivity, SeekBar seekBar, TextView sizeLabel, TextView sampleText, TextView sampleTextSmall, View sizeLayout, int viewHeight) {
        this.activity = prefsActivity;
        this.seekBar = seekBar;
        this.sizeLabel = sizeLabel;
        this.sampleText = sampleText;
        this.sampleTextSmall = sampleTextSmall;
        this.sizeLayout = sizeLayout;
        this.viewHeight = viewHeight;
    }

    @Override
    public void onClick(View view) {
        // the 26 sp preset
        this.seekBar.setProgress(25);
        // The shown size is progress plus one, so progress 25 shows "26 sp".
        this.sizeLabel.setText((this.seekBar.getProgress() + 1) + " sp");
        // Both samples get the same size, 26 sp, as the label.
        this.sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.seekBar.getProgress() + 1);
        this.sampleTextSmall.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.seekBar.getProgress() + 1);
        // Scales by verseInterval, size and viewHeight: verseInterval 1, size 26 and viewHeight 2
        // give 52. The cast truncates.
        this.sizeLayout.setMinimumHeight((int) (main.settings.verseInterval * (this.seekBar.getProgress() + 1) * this.viewHeight));
    }
}
