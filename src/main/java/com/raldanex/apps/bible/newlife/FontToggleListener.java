/*
 * Keeps PrefsActivity's static bold flag in step with a checkbox. Each change redraws both preview
 * text views with the current face and the new weight, so both previews always match the flag.
 */
package com.raldanex.apps.bible.newlife;

import android.widget.CompoundButton;
import android.widget.TextView;

class FontToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final PrefsActivity activity;
	final TextView firstView; final TextView secondView;
    FontToggleListener(PrefsActivity activity,TextView firstView,TextView secondView) { this.activity = activity; this.firstView = firstView; this.secondView = secondView; }
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // This flips the flag instead of copying isChecked, so fontBold must start out matching
        // the checkbox.
        PrefsActivity.fontBold = !PrefsActivity.fontBold;
        AppUtils.applyFont(firstView,PrefsActivity.fontName,PrefsActivity.fontBold);
        AppUtils.applyFont(secondView,PrefsActivity.fontName,PrefsActivity.fontBold);
    }
}
