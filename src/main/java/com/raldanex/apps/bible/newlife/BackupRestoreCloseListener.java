/*
 * Closes the backup and restore screen when the view it is attached to is clicked.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;

class BackupRestoreCloseListener implements View.OnClickListener
{
    private final BackupRestoreActivity activity;

    BackupRestoreCloseListener(BackupRestoreActivity callingActivity)
    {
        this.activity = callingActivity;
    }
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }


}
