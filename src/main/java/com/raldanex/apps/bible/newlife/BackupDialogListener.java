/*
 * Handles confirmation in the backup dialog of BackupRestoreActivity, either restoring the named
 * backup or deleting it. A restore shows a toast, flags the data as changed and finishes the
 * activity. A delete refreshes the restore list so it reflects the remaining files.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

class BackupDialogListener implements DialogInterface.OnClickListener
{
    private final String fileName;
    private final int mode;
    private final BackupRestoreActivity activity;
    /**
     * @param mode Restore if mode is 0.  Otherwise delete file
     */
    BackupDialogListener(BackupRestoreActivity callingActivity, int mode, String fileName)
    {
        this.activity = callingActivity;
        this.mode = mode;
        this.fileName = fileName;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (this.mode == 0)
        {
            this.activity.restoreBackup(fileName);
            Toast.makeText(activity, main.appContext.getResources().getString(R.string.app_restored_succesfully), Toast.LENGTH_SHORT).show();
            main.dataChanged = true;
            this.activity.finish();
        }
        else
        {
            // The path is built from the shared backup directory and the bare file name, so
            // fileName must not include a directory.
            File file = new File(main.backupDir + "/" + fileName);
            // If the file is already gone, nothing is deleted but the list is still rebuilt.
            if (file.exists())
            {
                file.delete();
            }
            ListView listView = (ListView) this.activity.findViewById(R.id.restoreList);
            // listFiles returns null when the backup directory does not exist or is not a
            // directory.
            File[] fa = new File(main.backupDir).listFiles();

            // A new adapter is created because the file array is a fresh snapshot of the
            // directory.
            ArrayAdapter<File> adapter = new BackupRestoreActivity.BackupFileAdapter(this.activity.getApplicationContext(), fa);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
