/*
 * Carries out the delete confirmed in the tabs screen's dialog. The mode is the page index: 0
 * deletes colors, 1 bookmarks, 2 notes. It deletes every checked row by adapter id, reloads the
 * shared static cursors, and points the adapter at the new cursor. If every row was removed, it
 * hides the list and shows the empty text, then stores the skip-confirm checkbox state and
 * dismisses the dialog.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanex.apps.bible.newlife.TabsActivity.BookmarkCursorAdapter;
import com.raldanex.apps.bible.newlife.TabsActivity.ColorCursorAdapter;
import com.raldanex.apps.bible.newlife.TabsActivity.NoteCursorAdapter;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    private final TabsActivity activity;
    private final ListView listView;
    private final TextView emptyText;
    private final CheckBox checkBox;
    /**
     * Must match the page the list came from, because it selects both the delete call and the
     * adapter cast.
     */
    private final int mode;


    DeleteConfirmListener(TabsActivity callingActivity, ListView lv, int mode, TextView emptyText, CheckBox checkBox)
    {
        this.activity = callingActivity;
        this.listView = lv;
        this.mode = mode;
        this.emptyText = emptyText;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is raised even if no row turns out to be checked.
        main.dataChanged = true;
        int checkedCount = 0;
        // Counting uses the adapter's current cursor, so the rows reflect the list as it was shown
        // in the dialog.
        int count = listView.getAdapter().getCount();

        for(int i = 0;i <count;i++)
        {
            if(listView.isItemChecked(i))
            {
                checkedCount++;
                switch (mode)
                {
                    case 0:
                        main.annotationStore.deleteColorById(listView.getAdapter().getItemId(i));
                        break;
                    case 1:
                        main.annotationStore.deleteBookmarkById(listView.getAdapter().getItemId(i));
                        break;
                    case 2:
                        main.annotationStore.deleteNoteById(listView.getAdapter().getItemId(i));
                        break;
                }

            }
        }
        // The cursors are reloaded only once, after all deletes, so each new cursor reflects the
        // final state.
        TabsActivity.reloadCursors();

        // A mode outside 0 to 2 skips the swap and leaves the adapter on its old cursor.
        switch (mode)
        {
            case 0:
                ((ColorCursorAdapter) listView.getAdapter()).changeCursor(TabsActivity.colorCursor);
                ((ColorCursorAdapter) listView.getAdapter()).notifyDataSetChanged();
                break;
            case 1:
                ((BookmarkCursorAdapter) listView.getAdapter()).changeCursor(TabsActivity.bookmarkCursor);
                ((BookmarkCursorAdapter) listView.getAdapter()).notifyDataSetChanged();
                break;
            case 2:
                ((NoteCursorAdapter) listView.getAdapter()).changeCursor(TabsActivity.noteCursor);
                ((NoteCursorAdapter) listView.getAdapter()).notifyDataSetChanged();
                break;
        }

        // For example, checking 2 of 2 rows hides the list and shows the empty message instead.
        if (checkedCount == count)
        {
            listView.setVisibility(ListView.GONE);
            emptyText.setVisibility(TextView.VISIBLE);
        }
        // The choice is saved only after the delete, so ticking the box also affects later
        // deletes.
        AppSettings.skipConfirm = this.checkBox.isChecked();
        dialog.dismiss();

    }

}
