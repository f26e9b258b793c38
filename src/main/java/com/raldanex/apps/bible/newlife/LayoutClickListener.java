package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.LinearLayout;

class LayoutClickListener implements View.OnClickListener {
    final String btnId;
    final ChapterPanel holder;
    final LinearLayout layout;

    LayoutClickListener(ChapterPanel bookEntry, LinearLayout linearLayout, String str) {
        this.holder = bookEntry;
        this.layout = linearLayout;
        this.btnId = str;
    }

    /**
     * Recovers the index from the layout id, so layouts must be given ids of 70000 plus the index,
     * e.g. 70003 gives 3.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ChapterPanel bookEntry = this.holder;
        // layout ids are offset by 70000
        Dialogs.showColorPicker(bookEntry.pickerOwner, bookEntry.pickerTarget, this.layout.getId() - 70000, this.btnId);
    }
}
