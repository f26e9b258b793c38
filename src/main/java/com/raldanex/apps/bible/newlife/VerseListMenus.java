/*
 * Holds shared listeners for the verse list and builds its popup menu. It extends main to reach
 * that class's static state without qualifying each name.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

public class VerseListMenus extends main
{
    public static AdapterView.OnItemClickListener verseClickListener = new VerseItemClickListener();
    public static AdapterView.OnItemLongClickListener verseLongClickListener = new VerseItemLongClickListener();

    public static void showContextMenu(View view, long id)
    {
        PopupMenu menu = new PopupMenu(appContext, view);
        // A verse already marked read gets the menu that offers marking it unread, and an unread
        // verse gets the other menu.
        menu.inflate(annotationStore.isRead(currentLocale.id, id) ? R.menu.context_menu_not_read : R.menu.context_menu_read);
        menu.setOnMenuItemClickListener(new VerseMenuItemClickListener(id));
        menu.setOnDismissListener(new VerseMenuDismissListener());
        menu.show();
    }

}
