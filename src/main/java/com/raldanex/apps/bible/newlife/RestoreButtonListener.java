/*
 * Reads the checked backup from a single-choice list and opens the backup dialog for it in mode 1,
 * or shows a toast when nothing is checked.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

class RestoreButtonListener implements View.OnClickListener
{
    private final ListView listView;
    private final BackupRestoreActivity activity;

    RestoreButtonListener(BackupRestoreActivity callingActivity, ListView lv)
    {
        this.activity =  callingActivity;
        this.listView = lv;
    }

    @Override
    public void onClick(View v) {

        // Returns INVALID_POSITION when nothing is checked or when the list is not in
        // single-choice mode.
        int position =  listView.getCheckedItemPosition();

        if (position != ListView.INVALID_POSITION)
        {
            // The list items are File objects, and only the bare name is passed on to the dialog.
            activity.showBackupDialog(1,((File)listView.getItemAtPosition(position)).getName());
        }
        else
        {
            Toast.makeText(activity, main.appContext.getResources().getString(R.string.app_no_backup_selected), Toast.LENGTH_SHORT).show();
        }
    }


}
