package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Face picker of the reader's font dialog: the preferences' picker working on Dialogs' copy of
 * the face and bold flag, which FontSizeConfirmListener stores.
 */
final class FontFaceClickListener extends FontPickerClickListener {
    FontFaceClickListener(Context context, Activity activity, TextView faceLabel, CheckBox boldBox, TextView sample1, TextView sample2) {
        super(null, context, activity, faceLabel, boldBox, sample1, sample2);
    }

    @Override
    String font() { return Dialogs.fontName; }

    @Override
    void setFont(String name) { Dialogs.fontName = name; }

    @Override
    boolean bold() { return Dialogs.fontBold; }
}
