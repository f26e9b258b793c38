/*
 * Checks TabsActivity, the three-page screen of colours, bookmarks and notes. Annotations are
 * seeded through main.annotationStore, and the screen is opened from the intent that main's show
 * methods start. fill must run first: it starts main and selects the first localization, whose id
 * keys every inserted mark. open rebuilds the started intent into a fully set-up activity and
 * keeps its controller, so tests can drive pause, resume and destroy. Rows are built straight from
 * each list's adapter, so their texts are read without layout, and the screen's shared state is
 * read from TabsActivity's static fields.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The annotations screen, opened from main on the first localization after marks are put in
 * through main's store.
 */
public class TabsActivityTest extends AppTest {
    /**
     * Controller of the last screen opened, kept so a test can pause, resume or destroy it.
     */
    private ActivityController<TabsActivity> controller;

    /** Two colours, a bookmark and, if asked, a note; each newer than the one before. */
    private static void fill(boolean note) throws InterruptedException {
        startMain();
        main.homeList.performItemClick(main.homeList, 0, 0);
        // Every mark below is stored under this localization id, which the screen lists.
        long id = main.currentLocale.id;
        main.annotationStore.insertColor(id, 8, 0, Color.RED, "red verse");
        // Separates the two colours in time, so the newest-first order expected between them is
        // fixed.
        Thread.sleep(5);
        main.annotationStore.insertColor(id, 9, 1, Color.BLUE, "blue verse");
        main.annotationStore.insertBookmark(id, 10, 2, "marked verse");
        if (note) main.annotationStore.insertNote(id, 11, 3, "a note", "noted verse");
    }

    private TabsActivity open(int tab) {
        // Tab 0 is colours, 1 bookmarks and anything else notes; each call makes main start the
        // screen on that tab.
        if (tab == 0) main.showHighlights();
        else if (tab == 1) main.showBookmarks();
        else main.showNotes();
        Intent intent = shadowOf(main.instance).getNextStartedActivity();
        // setup runs the screen from create through resume, so its pages are filled before the
        // test reads them.
        controller = Robolectric.buildActivity(TabsActivity.class, intent).setup();
        return controller.get();
    }

    private static View page(TabsActivity tabs, int page) {
        return tabs.pagerAdapter.getViewAt(page);
    }

    private static ListView list(TabsActivity tabs, int page) {
        return (ListView) page(tabs, page).findViewById(R.id.list);
    }

    private static View row(ListView list, int row) {
        // Builds a fresh row view from the adapter each call, so its texts reflect the current
        // cursor.
        return list.getAdapter().getView(row, null, list);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int row) {
        // Passes the row view, position and adapter id, as a real tap on that row would.
        list.performItemClick(row(list, row), row, list.getAdapter().getItemId(row));
    }

    @Test
    public void opensOnTheAskedTabNewestFirst() throws Exception {
        fill(false);
        TabsActivity tabs = open(1);
        // The asked tab is the pager's page and the only checked tab box.
        assertEquals(1, TabsActivity.pager.getCurrentItem());
        assertTrue(((CheckBox) tabs.findViewById(R.id.tab_bookmarks)).isChecked());
        assertFalse(((CheckBox) tabs.findViewById(R.id.tab_colors)).isChecked());

        // The other pages are filled too: blue, inserted later, comes first and keeps its colour
        // as the row background.
        ListView colors = list(tabs, 0);
        assertEquals(2, colors.getCount());
        assertEquals("blue verse", text(colors, 0, R.id.verse_text));
        assertEquals(Color.BLUE, ((ColorDrawable) row(colors, 0).findViewById(R.id.color).getBackground()).getColor());
        assertEquals("red verse", text(colors, 1, R.id.verse_text));
        ListView bookmarks = list(tabs, 1);
        assertEquals("Book of Mornings", text(bookmarks, 0, R.id.parent));
        assertEquals("Chapter 3:3", text(bookmarks, 0, R.id.current));
        // With no notes, the notes list is hidden and the page's empty text shows instead.
        assertEquals(View.GONE, list(tabs, 2).getVisibility());
        assertEquals(View.VISIBLE, page(tabs, 2).findViewById(R.id.txt).getVisibility());

        // The home button closes the screen.
        tabs.findViewById(R.id.ab_ll_home).performClick();
        assertTrue(tabs.isFinishing());
    }

    /** Both screens, opened before main has readied them, start main and close. */
    @Test
    public void screensOpenedBeforeMainFinishAtOnce() {
        // With these flags cleared, as when main has not run, each screen must start main and
        // finish at once.
        TabsActivity.isReady = false;
        PrefsActivity.isReady = false;
        main.isRunning = false;
        for (Class<? extends Activity> screen : Arrays.asList(TabsActivity.class, PrefsActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).create().get();
            assertTrue(activity.isFinishing());
            assertEquals(main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tabsFollowTapsAndSwipes() throws Exception {
        fill(false);
        TabsActivity tabs = open(0);
        CheckBox colors = (CheckBox) tabs.findViewById(R.id.tab_colors);
        CheckBox bookmarks = (CheckBox) tabs.findViewById(R.id.tab_bookmarks);
        CheckBox notes = (CheckBox) tabs.findViewById(R.id.tab_notes);
        // Select mode sets a lock on the selection.
        tabs.findViewById(R.id.ab_ll_select).performClick();
        assertTrue(TabsActivity.selectionLocked);

        // Tapping a tab moves the pager, checks only that tab, disables it against a repeat tap
        // and ends the selection lock.
        notes.performClick();
        assertEquals(2, TabsActivity.pager.getCurrentItem());
        assertTrue(notes.isChecked());
        assertFalse(notes.isEnabled());
        assertFalse(colors.isChecked());
        assertFalse(TabsActivity.selectionLocked);

        // Setting the page directly updates the boxes and enables the tab left behind.
        TabsActivity.pager.setCurrentItem(1);   // where a swipe ends
        assertTrue(bookmarks.isChecked());
        assertFalse(notes.isChecked());
        assertTrue(notes.isEnabled());

        // left while selecting, reopened on the colours tab (no page change fires): one tap selects
        tabs.findViewById(R.id.ab_ll_select).performClick();
        // Destroying the screen lets open build a fresh one, on which select must still switch the
        // list to multiple choice.
        controller.pause().stop().destroy();
        tabs = open(0);
        tabs.findViewById(R.id.ab_ll_select).performClick();
        assertEquals(ListView.CHOICE_MODE_MULTIPLE, list(tabs, 0).getChoiceMode());
    }

    @Test
    public void selectAndDelete() throws Exception {
        fill(false);
        TabsActivity tabs = open(0);
        View delete = tabs.findViewById(R.id.ab_ll_delete);
        // Delete with nothing checked shows a toast instead of a dialog.
        delete.performClick();
        assertEquals(tabs.getString(R.string.app_no_items_selected), ShadowToast.getTextOfLatestToast());

        ListView colors = list(tabs, 0);
        colors.setItemChecked(1, true);   // a long press starts the selection mode
        assertTrue(TabsActivity.isSelectionMode);
        tabs.findViewById(R.id.ab_ll_select).performClick();
        assertEquals(ListView.CHOICE_MODE_MULTIPLE, colors.getChoiceMode());
        idle();   // the long press's selection mode ends and clears its rows
        assertFalse(colors.isItemChecked(1));
        tap(colors, 0);   // checks the row instead of opening its chapter
        assertTrue(colors.isItemChecked(0));
        assertFalse(tabs.isFinishing());

        // Cancelling the confirmation deletes nothing and leaves skipConfirm unset.
        delete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, colors.getCount());
        assertFalse(AppSettings.skipConfirm);

        delete.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
        // Confirming with the box checked deletes the checked blue row, leaving red, stores
        // skipConfirm and marks main's data as changed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, colors.getCount());
        assertEquals("red verse", text(colors, 0, R.id.verse_text));
        assertTrue(AppSettings.skipConfirm);
        assertTrue(main.dataChanged);

        // skipConfirm: the next delete asks nothing
        tap(colors, 0);
        assertTrue(colors.isItemChecked(0));
        delete.performClick();
        // The newest dialog is still the earlier one, so no confirmation was raised; the last
        // colour goes and the empty text takes the list's place.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, main.annotationStore.getColors(main.currentLocale.id).getCount());
        assertEquals(View.GONE, colors.getVisibility());
        assertEquals(View.VISIBLE, page(tabs, 0).findViewById(R.id.txt).getVisibility());
    }

    @Test
    public void tappingARowOpensItsVerseInMain() throws Exception {
        fill(true);
        TabsActivity tabs = open(2);
        // Each page's top row is its newest mark; each pair is the node and verse given to fill.
        long[][] expected = {{9, 1}, {10, 2}, {11, 3}};   // newest colour, bookmark, note
        for (int page = 0; page < 3; page++) {
            // A tap outside selection mode hands main the row's node and verse and sets navigation
            // depth 3.
            tap(list(tabs, page), 0);
            assertEquals(expected[page][0], AppSettings.selectedNodeId);
            assertEquals(expected[page][1], main.pendingVerse);
            assertEquals(3, AppSettings.navDepth);
        }
        // Any of the taps finishes the screen, since main is meant to show the verse.
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void pauseClosesAndResumeReloads() throws Exception {
        fill(false);
        TabsActivity tabs = open(1);
        // Pause drops the bookmark cursor and closes the store, so the bookmark added meanwhile
        // must show after resume.
        controller.pause();
        assertNull(TabsActivity.bookmarkCursor);
        assertFalse(TabsActivity.store.isDatabaseOpen());

        main.annotationStore.insertBookmark(main.currentLocale.id, 12, 0, "later verse");
        controller.resume();
        // The reload after resume is posted, so it needs the looper idled before the lists are
        // read.
        idle();
        assertTrue(TabsActivity.store.isDatabaseOpen());
        assertEquals(1, TabsActivity.pager.getCurrentItem());
        assertEquals(2, list(tabs, 1).getCount());
        assertEquals("later verse", text(list(tabs, 1), 0, R.id.verse_text));
    }
}
