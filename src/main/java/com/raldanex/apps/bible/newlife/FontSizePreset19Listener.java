/*
 * Sets the font dialog's seek bar to progress 19 and updates the size label and both sample texts
 * to match.
 */
package com.raldanex.apps.bible.newlife;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class FontSizePreset19Listener implements View.OnClickListener
{

    private final SeekBar seekBar;
    private final TextView textSize, text1, text2;

    FontSizePreset19Listener(SeekBar sb,TextView ts,
                             TextView t1,
                             TextView t2)
    {
        this.seekBar = sb;
        this.textSize = ts;
        this.text1 = t1;
        this.text2 = t2;
    }

    @Override
    public void onClick(View v) {

        // SeekBar clamps to its range, so the lines below re-read the progress rather than
        // assuming 19.
        seekBar.setProgress(19);
        // Progress 19 is shown as "20 sp", following the size-equals-progress-plus-one rule also
        // used when the dialog is confirmed.
        textSize.setText(seekBar.getProgress() + 1 + " sp");
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }


}
