/*
 * Stores the PrefsActivity it is given, yet its onClick ignores the dialog and button, so a press
 * triggers no work here.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

// dialog click listener that does nothing
class PrefsDialogClickListener implements DialogInterface.OnClickListener {
    final PrefsActivity activity;

    PrefsDialogClickListener(PrefsActivity prefsActivity) {
        this.activity = prefsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
