/*
 * Click handler for one verse that toggles its bookmark. If the annotation store has a bookmark
 * for the current locale, the verse id and -1L, it deletes it; otherwise it inserts one. It then
 * reloads the header list.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;

class FavoriteToggleListener implements View.OnClickListener {
    final HeaderAdapter owner;
    final main.Verse item;
    FavoriteToggleListener(HeaderAdapter owner, main.Verse item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        if (main.annotationStore.hasBookmark(main.currentLocale.id, this.item.id, -1L)) {
            main.annotationStore.deleteBookmark(main.currentLocale.id, this.item.id, -1L);
        } else {
            main.annotationStore.insertBookmark(main.currentLocale.id, this.item.id, -1L, null);
        }
        // The header adapter is refilled from the content database for the selected node so that
        // the row shows the new bookmark state.
        main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, AppSettings.selectedNodeId));
    }
}
