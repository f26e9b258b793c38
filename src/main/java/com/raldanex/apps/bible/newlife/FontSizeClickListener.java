package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeClickListener implements View.OnClickListener {
    final PrefsActivity pA;
    final TextView sampleText;
    final TextView sampleTextSmall;
    final SeekBar seekBar;
    final TextView sizeLabel;
    final View sizeLayout;
    final int viewHeight;

    FontSizeClickListener(PrefsActivity prefsActivity, SeekBar seekBar, TextView textView, TextView textView2, TextView textView3, View view, int i) {
        this.pA = prefsActivity;
        this.seekBar = seekBar;
        this.sizeLabel = textView;
        this.sampleText = textView2;
        this.sampleTextSmall = textView3;
        this.sizeLayout = view;
        this.viewHeight = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // reset to the default size
        this.seekBar.setProgress(25);
        // The shown size is progress plus one, so progress 25 shows "26 sp". Unit 2 is
        // COMPLEX_UNIT_SP.
        this.sizeLabel.setText((this.seekBar.getProgress() + 1) + " sp");
        this.sampleText.setTextSize(2, (float) (this.seekBar.getProgress() + 1));
        this.sampleTextSmall.setTextSize(2, (float) (this.seekBar.getProgress() + 1));
        // Scales by verseInterval, size and viewHeight: verseInterval 1, size 26 and viewHeight 2
        // give 52. The cast truncates.
        this.sizeLayout.setMinimumHeight((int) (main.settings.verseInterval * ((float) (this.seekBar.getProgress() + 1)) * ((float) this.viewHeight)));
    }
}
