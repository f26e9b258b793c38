/*
 * Click handler for one verse: opens the note dialog for the current locale and that verse's id,
 * passing -1L and null.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final HeaderAdapter owner;
    final main.Verse item;
    ActionClickListener(HeaderAdapter owner, main.Verse item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        Dialogs.showNoteDialog(main.currentLocale.id, this.item.id, -1L, null);
    }
}
