/*
 * Handles the verse popup menu. Each handler works on the verse id captured when the menu was
 * built: it marks the verse and its children read or unread, opens the note dialog, or toggles a
 * bookmark. Wherever the stored state changes, the header list is reloaded so it shows the new
 * state.
 */
package com.raldanex.apps.bible.newlife;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class VerseMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    private final long verseId;

    VerseMenuItemClickListener(long verseId)
    {
        this.verseId = verseId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for handled items and false for any other id, so unknown items are left to
        // the default handling.
        switch (item.getItemId()) {
            case R.id.menu_read:
                // Recursive, so marking a node also marks everything below it.
                main.annotationStore.setReadRecursive(true, main.currentLocale.dbName, main.currentLocale.id, verseId);
                main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, AppSettings.selectedNodeId));
                return true;
            case R.id.menu_not_read:
                main.annotationStore.setReadRecursive(false, main.currentLocale.dbName, main.currentLocale.id, verseId);
                main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, AppSettings.selectedNodeId));
                return true;
            case R.id.menu_note:
                // Passes -1L and null, the same extra arguments the bookmark calls use.
                Dialogs.showNoteDialog(main.currentLocale.id, verseId, -1L, null);
                return true;
            case R.id.menu_bookmark:
                // A toggle: an existing bookmark with the same arguments is removed, and otherwise
                // a new one is added.
                if (main.annotationStore.hasBookmark(main.currentLocale.id, verseId, -1L))
                {
                    main.annotationStore.deleteBookmark(main.currentLocale.id, verseId, -1L);
                }
                else
                {
                    main.annotationStore.insertBookmark(main.currentLocale.id, verseId, -1L, null);
                }
                main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, AppSettings.selectedNodeId));
                return true;
            default:
                return false;
        }
    }


}
