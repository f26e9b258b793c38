/*
 * Updates the dialog's working copy rather than AppSettings, so nothing is saved until the dialog
 * itself stores it.
 */
package com.raldanex.apps.bible.newlife;

import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Bold box of the reader's font dialog: keeps Dialogs.fontBold and restyles both samples.
 */
final class BoldCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final TextView sample1;
    private final TextView sample2;

    BoldCheckListener(TextView sample1, TextView sample2) {
        this.sample1 = sample1;
        this.sample2 = sample2;
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean isChecked) {
        // The flag is set before applyFont so that both samples get the new value together with
        // the current Dialogs.fontName.
        Dialogs.fontBold = isChecked;
        AppUtils.applyFont(sample1, Dialogs.fontName, Dialogs.fontBold);
        AppUtils.applyFont(sample2, Dialogs.fontName, Dialogs.fontBold);
    }
}
