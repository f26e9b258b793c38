/*
 * Opens the colour picker for a verse row when its layout is tapped. It passes the ChapterPanel's
 * picker owner and target, the row index taken from the layout id and the verse text.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.LinearLayout;

class LayoutClickListener implements View.OnClickListener {
    final String verseText;
    final ChapterPanel holder;
    final LinearLayout layout;

    LayoutClickListener(ChapterPanel panel, LinearLayout linearLayout, String verseText) {
        this.holder = panel;
        this.layout = linearLayout;
        this.verseText = verseText;
    }

    /**
     * A layout with id 70005 sends index 5 to the picker.
     */
    @Override
    public void onClick(View view) {
        // layout ids are offset by 70000
        Dialogs.showColorPicker(this.holder.pickerOwner, this.holder.pickerTarget, this.layout.getId() - 70000, this.verseText);
    }
}
