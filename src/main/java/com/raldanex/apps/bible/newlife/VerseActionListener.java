/*
 * Handles the four buttons shown under a selected verse; the action constant fixed at construction
 * picks what a tap does.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The buttons under a selected verse: bookmark (toggles), note, copy and share.
 */
final class VerseActionListener implements View.OnClickListener {
    static final int BOOKMARK = 0;
    static final int NOTE = 1;
    static final int COPY = 2;
    static final int SHARE = 3;

    private final ChapterPanel panel;
    private final int verse;
    private final String text;
    private final int action;

    VerseActionListener(ChapterPanel panel, int verse, String text, int action) {
        this.panel = panel;
        this.verse = verse;
        this.text = text;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The bookmark and note calls are keyed by this id, the chapter and the verse.
        long bibleId = panel.pickerOwner;
        switch (action) {
            case BOOKMARK:
                // Read before the change, so marked is the old state: a removed bookmark hides the
                // icon, a new one shows it.
                boolean marked = main.annotationStore.hasBookmark(bibleId, panel.chapterId, verse);
                if (marked) {
                    main.annotationStore.deleteBookmark(bibleId, panel.chapterId, verse);
                } else {
                    main.annotationStore.insertBookmark(bibleId, panel.chapterId, verse, text);
                }
                // the icon row holds one layout: the note icon, then the bookmark icon
                ViewGroup icons = (ViewGroup) ((ViewGroup) panel.contentView.findViewById(verse + 80000)).getChildAt(0);
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not move.
                icons.getChildAt(1).setVisibility(marked ? View.INVISIBLE : View.VISIBLE);
                break;
            case NOTE:
                Dialogs.showNoteDialog(bibleId, panel.chapterId, verse, text);
                break;
            case COPY:
                // The verse is zero-based, so verse 0 of chapter 3 is copied with the reference
                // "Book, 3:1".
                AppUtils.copyToClipboard(main.context, text + "\n" + panel.bookName + ", " + panel.chapterNumber + ":" + (verse + 1));
                Toast.makeText(main.context, R.string.app_main_copied, Toast.LENGTH_SHORT).show();
                break;
            case SHARE:
                // Old share images are deleted before a new share image is made.
                AppUtils.deleteOldShareImages();
                AppUtils.shareVerse(main.context, panel.bookName, Integer.toString(panel.chapterNumber), Integer.toString(verse + 1), text);
                break;
        }
    }
}
