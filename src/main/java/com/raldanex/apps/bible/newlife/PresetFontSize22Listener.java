/*
 * Applies a 22 sp preset to the font size preview. The seek bar is moved first, and the label,
 * both preview texts and the view's minimum height are then derived from the progress the bar
 * reports.
 */
package com.raldanex.apps.bible.newlife;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class PresetFontSize22Listener implements View.OnClickListener {
	final PrefsActivity prefsActivity;
	final SeekBar seekBar;
	final TextView sizeLabel;
	final TextView previewTitle;
	final TextView previewBody;
	final View heightView;
	final int baseHeight;
	
	PresetFontSize22Listener(PrefsActivity prefsActivity, SeekBar seekBar, TextView sizeLabel, TextView previewTitle, TextView previewBody, View heightView, int baseHeight) {
		this.prefsActivity = prefsActivity;
		this.seekBar = seekBar;
		this.sizeLabel = sizeLabel;
		this.previewTitle = previewTitle;
		this.previewBody = previewBody;
		this.heightView = heightView;
		this.baseHeight = baseHeight;
	}

	@Override
	public void onClick(View v) {
		// Progress is size minus one, so 21 stands for 22 sp; if the bar's max is below 21 it
		// clamps, and every later line follows the clamped value.
		seekBar.setProgress(21);
		sizeLabel.setText((seekBar.getProgress() + 1) + " sp");
		previewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
		previewBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
		// Height is verseInterval * size * baseHeight. For example, 1.2 * 22 * 10 = 264, truncated
		// to an int.
		heightView.setMinimumHeight((int)(AppSettings.verseInterval * (seekBar.getProgress() + 1) * baseHeight));
	}
}
