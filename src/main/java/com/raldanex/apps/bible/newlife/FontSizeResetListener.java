/*
 * Resets the font-size preview to 20 sp when clicked: the seek bar is set to progress 19, and the
 * size label, both sample texts and the verse-gap height are recomputed from that progress. sptopx
 * is the pixel count of one sp supplied by the caller.
 */
package com.raldanex.apps.bible.newlife;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeResetListener implements View.OnClickListener {
    final View interval;

    final SeekBar sb;

    final TextView value;
    final int sptopx;
    final TextView sampleText;
    final TextView sampleText_2;
    final PrefsActivity activity;

    FontSizeResetListener(PrefsActivity activity, SeekBar seekBar, TextView textView, TextView text1, TextView text2, View interval1, int superSp) {
        this.activity=activity;
        sb=seekBar;
        value=textView;
        sampleText=text1;
        sampleText_2=text2;
        interval=interval1;
        sptopx=superSp;
    }

    @Override
    public void onClick(View v) {
        // Progress p means p+1 sp, so 19 is 20 sp; the lines below read the bar back instead of
        // using a fixed 20.
        sb.setProgress(19);
        value.setText((sb.getProgress() + 1) + " sp");
        sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (sb.getProgress() + 1));
        sampleText_2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (sb.getProgress() + 1));

        // Gap is verseInterval * size * pixels per sp. For example, 1.5, 20 sp and 3 px give 90 px.
        interval
                .setMinimumHeight((int) ((main.settings.verseInterval * ((float) (sb
                        .getProgress() + 1))) * ((float) sptopx)));
    }
}
