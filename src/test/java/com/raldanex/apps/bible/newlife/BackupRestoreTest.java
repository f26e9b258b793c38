/*
 * Checks the backup copies that main writes into main.backupDir, where a timestamp file in
 * main.dataFolder limits new copies to one per day. It also covers the backup screen's restore,
 * cancel and delete paths. The screen is reached through AboutScreensTest's helpers, so every test
 * calls startMain first. Since the base class wipes app data before each test, startMain leaves
 * exactly one backup.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * main's daily copy of the annotations database, and the backup screen that lists, restores and
 * deletes the copies.
 */
public class BackupRestoreTest extends AppTest {

    private static File[] backups() {
        // listFiles returns null if the folder is absent. The tests rely on startMain having
        // created it.
        return new File(main.backupDir).listFiles();
    }

    /** Opens the backup screen from the about screen's button, as the app does. */
    private static BackupRestoreActivity openBackups() {
        AboutActivity about = AboutScreensTest.openAbout();
        AboutScreensTest.tapText(about, R.string.app_scr_backup);
        return Robolectric.buildActivity(BackupRestoreActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
    }

    /** Checks the only backup, taps restore and answers the dialog with the given button. */
    private static void answer(BackupRestoreActivity screen, int button) {
        ListView list = screen.findViewById(R.id.restoreList);
        // Checks row 0, so answer needs at least one backup in the list.
        list.setItemChecked(0, true);
        screen.findViewById(R.id.backupRestore).performClick();
        // As the tests show, the positive button restores, the negative one cancels and the
        // neutral one deletes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void mainBacksUpOncePerDay() {
        startMain();
        assertEquals(1, backups().length);
        // The file name is "label_", eight digits, an underscore and six digits.
        assertTrue(backups()[0].getName().matches("label_\\d{8}_\\d{6}"));
        File stamp = new File(main.dataFolder, "timeStamp.txt");
        assertTrue(stamp.exists());

        // The copy is removed but the stamp is still fresh, so backupIfDue writes nothing. This
        // shows the stamp, not the presence of a backup, decides.
        backups()[0].delete();
        main.backupIfDue();
        assertEquals(0, backups().length);
        // Aging the stamp by 25 hours (90,000,000 ms) puts it an hour past a day, so the next call
        // is due.
        stamp.setLastModified(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        main.backupIfDue();
        assertEquals(1, backups().length);
    }

    @Test
    public void restoreBringsTheAnnotationsBack() {
        startMain();
        backups()[0].delete();
        // Removing both the startup copy and the stamp makes the next backupIfDue write a copy
        // that holds the new bookmark.
        new File(main.dataFolder, "timeStamp.txt").delete();
        long bible = main.currentLocale.id;
        main.annotationStore.insertBookmark(bible, 9, 2, "verse three");
        main.backupIfDue();
        main.annotationStore.deleteBookmark(bible, 9, 2);
        assertFalse(main.annotationStore.hasBookmark(bible, 9, 2));

        BackupRestoreActivity screen = openBackups();
        // Restoring with no row checked only shows a toast.
        screen.findViewById(R.id.backupRestore).performClick();
        assertEquals(screen.getString(R.string.app_no_backup_selected), ShadowToast.getTextOfLatestToast());
        answer(screen, AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.annotationStore.hasBookmark(bible, 9, 2));
        // A successful restore sets main.dataChanged and finishes the screen.
        assertTrue(main.dataChanged);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelKeepsTheBackupAndDeleteRemovesIt() {
        startMain();
        BackupRestoreActivity screen = openBackups();
        ListView list = screen.findViewById(R.id.restoreList);
        assertEquals(1, list.getCount());
        answer(screen, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, backups().length);
        // Deleting removes the file and also the row from the list.
        answer(screen, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, backups().length);
        assertEquals(0, list.getCount());
        screen.findViewById(R.id.backupClose).performClick();
        assertTrue(screen.isFinishing());
    }
}
