/*
 * Closes a backup dialog without doing anything when its cancel button is pressed; AlertDialog
 * buttons dismiss the dialog on their own.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

class BackupDialogCancelListener implements DialogInterface.OnClickListener
{
    private final BackupRestoreActivity activity;

    BackupDialogCancelListener(BackupRestoreActivity callingActivity)
    {
        this.activity = callingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        //nothing to do
    }
}
