package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Lists the backups of the annotations database that main keeps in backupDir, and restores or
 * deletes the checked one.
 */
public class BackupRestoreActivity extends AppCompatActivity {

    /**
     * One row per backup file, showing its name.
     */
    static class BackupFileAdapter extends ArrayAdapter<File> {
        BackupFileAdapter(Context context, File[] files) {
            // A backup folder that does not exist yet lists as empty.
            super(context, android.R.layout.simple_list_item_single_choice, files != null ? files : new File[0]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            row.setText(getItem(position).getName());
            return row;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BugReportActivity.closeUnlessMainRuns(this)) {
            return;
        }
        getSupportActionBar().hide();
        setContentView(R.layout.activities_backup);
        ListView listView = (ListView) findViewById(R.id.restoreList);
        listView.setAdapter(new BackupFileAdapter(this, new File(main.backupDir).listFiles()));
        findViewById(R.id.backupRestore).setOnClickListener(new RestoreButtonListener(this, listView));
        findViewById(R.id.backupClose).setOnClickListener(new BackupRestoreCloseListener(this));
    }

    /**
     * Asks what to do with the backup fileName: restore it (mode 0), delete it (mode 1) or
     * nothing. The dialog id is 1 for a listed backup, the only dialog there is.
     */
    void showBackupDialog(int dialogId, String fileName) {
        new AlertDialog.Builder(this)
                .setTitle(fileName)
                .setMessage(R.string.app_scr_backup_question)
                .setPositiveButton(R.string.app_scr_restore, new BackupDialogListener(this, 0, fileName))
                .setNeutralButton(R.string.app_scr_delete, new BackupDialogListener(this, 1, fileName))
                .setNegativeButton(R.string.app_cancel, new BackupDialogCancelListener(this))
                .show();
    }

    /**
     * Puts the backup in place of the annotations database. The store is closed first and opens
     * the restored file on its next use.
     */
    void restoreBackup(String fileName) {
        main.annotationStore.resetDatabase();
        AppUtils.copyFile(new File(main.backupDir, fileName),
                new File("/data/data/" + getPackageName() + "/databases/label"));
    }
}
