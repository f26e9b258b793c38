/*
 * Moves the seek bar to the 24 sp preset, then reads its progress back to set the size label, both
 * preview text sizes and a view's minimum height, keeping all of them in step with the bar.
 */
package com.raldanex.apps.bible.newlife;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Same as PresetFontSize22Listener, but this preset gives 24 sp.
 */
class PresetFontSize24Listener implements View.OnClickListener {
	final PrefsActivity prefsActivity;
	final SeekBar seekBar;
	final TextView sizeLabel;
	final TextView previewTitle;
	final TextView previewBody;
	final View heightView;
	final int baseHeight;
	
	PresetFontSize24Listener(PrefsActivity prefsActivity, SeekBar seekBar, TextView sizeLabel, TextView previewTitle, TextView previewBody, View heightView, int baseHeight) {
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
		// 23 + 1 = 24 sp, since progress counts from size 1 at 0.
		seekBar.setProgress(23);
		// The label then reads "24 sp", unless the bar's max clamped the progress lower.
		sizeLabel.setText((seekBar.getProgress() + 1) + " sp");
		previewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
		previewBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
		// With verseInterval 1.2 and baseHeight 10 this gives 1.2 * 24 * 10 = 288.
		heightView.setMinimumHeight((int)(AppSettings.verseInterval * (seekBar.getProgress() + 1) * baseHeight));
	}
}
