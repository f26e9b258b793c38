/*
 * Flips the row's selected state, then writes the opposite of the verse's read flag through
 * annotationStore for that verse id in the current locale. It then refills main.headerAdapter with
 * fresh children of AppSettings.selectedNodeId, so the flags shown are read again.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.LinearLayout;

// toggles the read state of a row and reloads the header list
class SelectRowClickListener implements View.OnClickListener {
    final LinearLayout row;
    final main.Verse item;
    final HeaderAdapter adapter;

    SelectRowClickListener(HeaderAdapter headerAdapter, LinearLayout row, main.Verse verse) {
        this.adapter = headerAdapter;
        this.row = row;
        this.item = verse;
    }

    @Override
    public void onClick(View v) {
        this.row.setSelected(!this.row.isSelected());
        // item.read is the value captured when the row was bound. The reload on the next line
        // builds new Verse objects instead of updating this one.
        main.annotationStore.setReadRecursive(!this.item.read, main.currentLocale.dbName, main.currentLocale.id, this.item.id);
        main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, AppSettings.selectedNodeId));
    }
}
