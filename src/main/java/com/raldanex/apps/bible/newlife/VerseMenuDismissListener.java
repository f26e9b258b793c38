/*
 * Popup dismiss listener with no action.
 */
package com.raldanex.apps.bible.newlife;

import android.widget.PopupMenu;

final class VerseMenuDismissListener implements PopupMenu.OnDismissListener
{
    @Override
    public void onDismiss(PopupMenu menu ) {
    }

}
