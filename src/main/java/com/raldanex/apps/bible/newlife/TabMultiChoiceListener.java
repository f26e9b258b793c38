package com.raldanex.apps.bible.newlife;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Selection started by a long press on a row: the action mode's title counts the checked rows of
 * the current page, and the delete button deletes them.
 */
class TabMultiChoiceListener implements AbsListView.MultiChoiceModeListener
{
    private final TabsActivity.TabsPagerAdapter adapter;

    TabMultiChoiceListener(TabsActivity.TabsPagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
    {
        View page = adapter.getViewAt(TabsActivity.pager.getCurrentItem());
        if (page != null)
        {
            mode.setTitle(String.valueOf(((ListView) page.findViewById(R.id.list)).getCheckedItemCount()));
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        TabsActivity.isSelectionMode = true;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return false;
    }

    /**
     * The list clears its checked rows when the mode ends.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        TabsActivity.isSelectionMode = false;
    }
}
