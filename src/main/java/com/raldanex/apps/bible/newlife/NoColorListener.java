package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.view.View;

/**
 * "No colour" button of the palette dialog: removes the verse's highlight and clears it on the
 * shown page.
 */
final class NoColorListener implements View.OnClickListener {
    private final long chapterId;
    private final int verse;
    private final int transparent;
    private final long bibleId;
    private final AlertDialog dialog;

    NoColorListener(long chapterId, int verse, int transparent, long bibleId, AlertDialog dialog) {
        this.chapterId = chapterId;
        this.verse = verse;
        this.transparent = transparent;
        this.bibleId = bibleId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        main.annotationStore.deleteColor(bibleId, chapterId, verse);
        ChapterAdapter.paintVerse(chapterId, verse, transparent);
        dialog.dismiss();
    }
}
