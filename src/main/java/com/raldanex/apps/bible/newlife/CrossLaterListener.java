/*
 * Saves the promotion's don't-show box into crossPromoDisabled and applies the settings.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * "Later" of the cross promotion: keeps only the don't-show box.
 */
class CrossLaterListener implements DialogInterface.OnClickListener {
    private final CheckBox checkBox;

    CrossLaterListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // CrossOkListener calls this first, so both buttons store the box.
        AppSettings.crossPromoDisabled = checkBox.isChecked();
        main.settings.apply();
    }
}
