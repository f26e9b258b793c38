/*
 * Handles the cancel button of the tabs screen's delete dialog, keeping the checkbox state as the
 * new skip-confirm setting and closing the dialog.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * No button of the delete dialog: it only saves the skip-confirm choice.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener
{
    private final TabsActivity activity;
    private final CheckBox checkBox;

    DeleteCancelListener(TabsActivity callingActivity, CheckBox checkBox)
    {
        this.activity = callingActivity;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppSettings.skipConfirm = checkBox.isChecked();
        dialog.dismiss();
    }
}
