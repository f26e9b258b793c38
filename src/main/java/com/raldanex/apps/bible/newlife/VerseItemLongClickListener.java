/*
 * Opens the verse context menu on long press and returns true so the press is consumed and no item
 * click follows.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.AdapterView;

final class VerseItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v,int position, long id)
    {
        VerseListMenus.showContextMenu(v, main.headerAdapter.getItemIdAt(position));
        return true;
    }
}
