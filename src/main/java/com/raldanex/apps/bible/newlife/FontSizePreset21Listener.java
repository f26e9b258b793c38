/*
 * Sets the font dialog's seek bar to progress 21 and updates the size label and both sample texts
 * to match.
 */
package com.raldanex.apps.bible.newlife;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class FontSizePreset21Listener implements View.OnClickListener
{

    private final SeekBar seekBar;
    private final TextView textSize, text1, text2;

    FontSizePreset21Listener(SeekBar sb,TextView ts,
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
        // assuming 21.
        seekBar.setProgress(21);
        // Progress 21 is shown as "22 sp", following the size-equals-progress-plus-one rule also
        // used when the dialog is confirmed.
        textSize.setText(seekBar.getProgress() + 1 + " sp");
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }


}
