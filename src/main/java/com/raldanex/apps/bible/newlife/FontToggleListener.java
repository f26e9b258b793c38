package com.raldanex.apps.bible.newlife;

import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Restyles both preview views each time the bold box changes.
 */
class FontToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final PrefsActivity activity;
	final TextView firstView; final TextView secondView;
    FontToggleListener(PrefsActivity a,TextView fTV,TextView sTV) { activity = a; firstView = fTV; secondView = sTV; }
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean bIsChecked)
    {
        // This flips the flag instead of copying bIsChecked, so fontBold must start out matching
        // the checkbox.
        PrefsActivity.fontBold = !PrefsActivity.fontBold;
        AppUtils.applyFont(firstView,PrefsActivity.fontName,PrefsActivity.fontBold);
        AppUtils.applyFont(secondView,PrefsActivity.fontName,PrefsActivity.fontBold);
    }
}
