/*
 * Deletes the checked rows on the current page of the tabs screen, either directly or after a
 * confirmation dialog. The page index selects the kind of record: 0 colors, 1 bookmarks, 2 notes.
 * When confirmation is skipped, it deletes the records, reloads the shared static cursors, swaps
 * each adapter onto its new cursor, and shows the empty-text view if every row was removed. A
 * toast appears whenever no row was counted as checked.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldanex.apps.bible.newlife.TabsActivity.BookmarkCursorAdapter;
import com.raldanex.apps.bible.newlife.TabsActivity.ColorCursorAdapter;
import com.raldanex.apps.bible.newlife.TabsActivity.NoteCursorAdapter;

class DeleteButtonClickListener implements View.OnClickListener
{
    /**
     * Supplies the pager adapter, the delete dialog and the static cursors that the deletion
     * relies on.
     */
    private final TabsActivity activity;

    DeleteButtonClickListener(TabsActivity callingActivity)
    {
        this.activity = callingActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v)
    {
        // Stays 0 when the pager, adapter, page view, list or its rows are missing, which makes
        // the method end with the "no items selected" toast.
        int checkedCount = 0;

        // Delete the checked items of the current page; pager is static
        if(TabsActivity.pager != null)
        {
            // The page view is looked up by index, so the pager adapter must be able to return the
            // view for the current item.
            if (activity.pagerAdapter != null)
            {
                int currentPage = TabsActivity.pager.getCurrentItem();
                View currentView = activity.pagerAdapter.getViewAt(currentPage);
                if (currentView != null)
                {
                    ListView list = (ListView) currentView.findViewById(R.id.list);
                    TextView empty = (TextView) currentView.findViewById(R.id.txt);

                    if (list != null)
                    {
                        // An empty or adapter-less list skips all work and falls through to the
                        // toast.
                        if ((list.getAdapter() != null) && (list.getAdapter().getCount() > 0))
                        {

                            int count = list.getAdapter().getCount();

                            // Count the checked items
                            for (int i = 0;i <count;i++)
                            {
                                if(list.isItemChecked(i))
                                {
                                    checkedCount++;
                                }
                            }

                            // If nothing is checked, the dialog is not shown and the toast below
                            // appears instead.
                            if (checkedCount > 0)
                            {
                                // With confirmation on, the dialog takes over the deletion;
                                // checkedCount is already above 0, so no toast is shown here.
                                if (!main.settings.skipConfirm)
                                {
                                    activity.showDeleteDialog(currentPage,list,empty);
                                }
                                else
                                {
                                    // Raised before deleting so other screens know their data is
                                    // stale.
                                    main.dataChanged = true;

                                    // Row ids come from the adapter's current cursor, which is not
                                    // replaced until the loop has finished.
                                    for(int i = 0;i <count;i++)
                                    {
                                        if(list.isItemChecked(i))
                                        {

                                            // The page index doubles as the record type; a page
                                            // above 2 deletes nothing.
                                            switch (currentPage)
                                            {
                                                case 0:
                                                    main.annotationStore.deleteColorById(list.getAdapter().getItemId(i));
                                                    break;
                                                case 1:
                                                    main.annotationStore.deleteBookmarkById(list.getAdapter().getItemId(i));
                                                    break;
                                                case 2:
                                                    main.annotationStore.deleteNoteById(list.getAdapter().getItemId(i));

                                                default:
                                                    break;
                                            }

                                        }
                                    }
                                    // The cursors are rebuilt after all deletes so that each one
                                    // reflects the final state in a single query.
                                    TabsActivity.reloadCursors();
                                    // Each adapter is cast to the type that belongs to its page;
                                    // changeCursor closes the old cursor, and the notify call
                                    // redraws the list.
                                    switch (currentPage)
                                    {
                                        case 0:
                                            ((ColorCursorAdapter) list.getAdapter()).changeCursor(TabsActivity.colorCursor);
                                            ((ColorCursorAdapter) list.getAdapter()).notifyDataSetChanged();
                                            break;
                                        case 1:
                                            ((BookmarkCursorAdapter) list.getAdapter()).changeCursor(TabsActivity.bookmarkCursor);
                                            ((BookmarkCursorAdapter) list.getAdapter()).notifyDataSetChanged();
                                            break;
                                        case 2:
                                            ((NoteCursorAdapter) list.getAdapter()).changeCursor(TabsActivity.noteCursor);
                                            ((NoteCursorAdapter) list.getAdapter()).notifyDataSetChanged();
                                            break;
                                        default:
                                            break;
                                    }

                                    // For example, 3 checked out of 3 rows empties the page, so
                                    // the list is hidden and the empty message is shown.
                                    if (checkedCount == count)
                                    {
                                        list.setVisibility(ListView.GONE);
                                        empty.setVisibility(TextView.VISIBLE);
                                    }

                                }

                            }
                        }
                    }

                }
            }
        }
        // Reached on every path, but only shows the toast when no checked row was counted.
        if (checkedCount == 0)
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.app_no_items_selected), Toast.LENGTH_SHORT).show();
        }
    }

}
