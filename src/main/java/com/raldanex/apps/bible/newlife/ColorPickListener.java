package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.view.View;

/**
 * A swatch of the palette dialog: gives the verse that swatch's colour and repaints it on the
 * shown page.
 */
final class ColorPickListener implements View.OnClickListener {
    private final long chapterId;
    private final int verse;
    private final int index;
    private final long bibleId;
    private final String text;
    private final AlertDialog dialog;

    ColorPickListener(long chapterId, int verse, int index, long bibleId, String text, AlertDialog dialog) {
        this.chapterId = chapterId;
        this.verse = verse;
        this.index = index;
        this.bibleId = bibleId;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int color = AppSettings.paletteColors[index];
        // The table keeps one colour a verse (UNIQUE, inserts ignore conflicts), so the old one
        // goes first.
        main.annotationStore.deleteColor(bibleId, chapterId, verse);
        main.annotationStore.insertColor(bibleId, chapterId, verse, color, text);
        ChapterAdapter.paintVerse(chapterId, verse, color);
        dialog.dismiss();
    }
}
