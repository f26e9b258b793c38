/*
 * Drives the rows of the header list through their note, bookmark and read buttons and through the
 * long-press popup menu, then checks the stored annotations and the icons the adapter draws. Every
 * helper works on the static main from AppTest: drillDown opens rows at index 0, row builds a
 * fresh view from the adapter, and menu fires the long-click listener and the popup's item
 * listener directly. The read marks are checked on both sides of the tree. Marking children can
 * mark a parent, and unmarking a child clears its ancestors.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The rows of the header list: their note, bookmark and read buttons and the long-press menu,
 * with the read marks that AnnotationStore.setReadRecursive spreads through the tree.
 */
public class HeaderRowsTest extends AppTest {

    /** Starts main and opens the first localization, then the first row of `levels` levels. */
    private static void drillDown(int levels) {
        startMain();
        main.homeList.performItemClick(main.homeList, 0, 0);
        for (int i = 0; i < levels; i++) {
            // Each click opens row 0 of the list that the previous click produced, so levels 2
            // reaches the chapters of the first book in the first part.
            main.headerList.performItemClick(main.headerList, 0, 0);
        }
    }

    /** A header row as the list's adapter builds it now. */
    private static View row(int position) {
        // A null convertView makes the adapter inflate a new row, so its icons show the store as
        // it is at this call and not a view built earlier.
        return main.headerAdapter.getView(position, null, main.headerList);
    }

    private static int icon(int position, int id) {
        // Gives the resource id the row's drawable was created from, so a test can tell the plain
        // icon from its active variant.
        return shadowOf(((ImageView) row(position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void saveNote(String text) {
        // Expects a note dialog to be the latest alert dialog, which means the note button or menu
        // item must be clicked just before this.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.noteText)).setText(text);
        dialog.findViewById(R.id.createNtBtn).performClick();
    }

    private static boolean read(long recId) {
        // Read marks are looked up by the id of the current localization plus the record id.
        return main.annotationStore.isRead(main.currentLocale.id, recId);
    }

    /** Long-presses a row and picks an item of the menu it opens. */
    private static void menu(int position, int itemId) {
        ListView list = main.headerList;
        // Calls the long-click listener itself instead of simulating a touch, and then takes the
        // popup that this call opened as the latest one.
        list.getOnItemLongClickListener().onItemLongClick(list, row(position), position, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup.getMenu().findItem(itemId));
        // The listener has to return true, meaning it handled the item.
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId)));
    }

    @Test
    public void rowButtonsKeepNoteBookmarkAndReadMarks() {
        drillDown(2);   // the chapters 8, 9, 10 of Book of Mornings
        long bible = main.currentLocale.id;
        row(0).findViewById(R.id.ll_note).performClick();
        saveNote("Supper");
        // The -1 in the verse position is the key that header-row annotations are stored and read
        // under.
        assertEquals("Supper", main.annotationStore.getNoteText(bible, 8, -1));
        assertEquals(R.drawable.list_note_active, icon(0, R.id.note));
        row(0).findViewById(R.id.ll_note).performClick();
        // Reopening the note of a row that has a note gives a delete button, and deleting brings
        // back the plain icon.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.deleteNtBtn).performClick();
        assertNull(main.annotationStore.getNoteText(bible, 8, -1));
        assertEquals(R.drawable.list_note, icon(0, R.id.note));

        row(1).findViewById(R.id.ll_bookmark).performClick();
        assertTrue(main.annotationStore.hasBookmark(bible, 9, -1));
        assertEquals(R.drawable.list_bookmark_active, icon(1, R.id.bookmark));
        row(1).findViewById(R.id.ll_bookmark).performClick();
        assertFalse(main.annotationStore.hasBookmark(bible, 9, -1));

        // the book is read once all its chapters are, and no longer when one is unmarked
        for (int i = 0; i < 3; i++) {
            row(i).findViewById(R.id.ll_read).performClick();
        }
        assertEquals(R.drawable.list_read_active, icon(2, R.id.read));
        // Record 4 is the book of chapters 8, 9 and 10, and it becomes read once the third chapter
        // is marked.
        assertTrue(read(4));
        row(0).findViewById(R.id.ll_read).performClick();
        assertFalse(read(8));
        assertFalse(read(4));
        // Two remain, chapters 9 and 10.
        assertEquals(2, main.annotationStore.countLevelTwoRead(bible));
    }

    @Test
    public void longPressMenuMarksChildrenAndAncestors() {
        drillDown(1);   // the books 4 and 5 of First Part
        long bible = main.currentLocale.id;
        // Marking book 4 marks chapters 8 to 10, but part 2 stays unread while its other book, 5,
        // is unread.
        menu(0, R.id.menu_read);
        assertTrue(read(4) && read(8) && read(9) && read(10));
        assertFalse(read(2));
        menu(1, R.id.menu_read);
        // Now both books of part 2 are read, so part 2 is marked as well.
        assertTrue(read(5) && read(12) && read(2));
        assertFalse(read(1));
        // Book 4 gives three chapters and book 5 the other two.
        assertEquals(5, main.annotationStore.countLevelTwoRead(bible));
        assertEquals(R.drawable.list_read_active, icon(0, R.id.read));

        menu(0, R.id.menu_not_read);
        // Unmarking book 4 clears its chapters and its parent part 2, while book 5 keeps its mark.
        assertFalse(read(4) || read(8) || read(2));
        assertTrue(read(5));

        menu(0, R.id.menu_bookmark);
        assertTrue(main.annotationStore.hasBookmark(bible, 4, -1));
        assertEquals(R.drawable.list_bookmark_active, icon(0, R.id.bookmark));

        // The note item opens the same dialog as the note button, so saveNote can fill it.
        menu(1, R.id.menu_note);
        saveNote("Rivers");
        assertEquals("Rivers", main.annotationStore.getNoteText(bible, 5, -1));
        assertEquals(R.drawable.list_note_active, icon(1, R.id.note));
    }
}
