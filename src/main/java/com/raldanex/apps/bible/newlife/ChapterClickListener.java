/*
 * Handles a tap on a bookmark entry by looking the item id up as a bookmark, whose recId is used
 * as the chapter node and whose verseNum is the scroll target. If that node is at position 3 and
 * is not the open chapter, the pager is rebuilt and the verse is queued in pendingVerse for
 * ScrollToVerseTask. If it is the open chapter, the visible page is scrolled at once. Other
 * positions load the node's children into the header list.
 */
package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class ChapterClickListener implements AdapterView.OnItemClickListener {

    /**
     * The dialog hosting the list, closed after every tap.
     */
    final AlertDialog dialog;

    ChapterClickListener(AlertDialog dialog_in) {
        dialog = dialog_in;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The bookmark is fetched once for each field, and both reads use the same id.
        long chapter = main.annotationStore.getBookmark(id).recId;
        long verse = main.annotationStore.getBookmark(id).verseNum;
        // Compared before selectedNodeId is overwritten below.
        boolean currentChapter = (main.settings.selectedNodeId == chapter);
        main.pendingVerse = -1;
        main.settings.navDepth = main.contentDatabase.getPosition(main.currentLocale.dbName, chapter);
        main.settings.selectedNodeId = chapter;
        if (main.settings.navDepth == 3) {
            if (!currentChapter) {
                // Queued instead of scrolled here, because a new adapter is being set;
                // ScrollToVerseTask scrolls once it runs for this chapter's panel, then resets the
                // value to -1.
                main.pendingVerse = (int) verse;
                main.chapterAdapter = new ChapterAdapter(main.context, main.chapterIds);
                main.pager.setAdapter(main.chapterAdapter);

                for (int i = 0; i < main.chapterIds.length; i++) {
                    if (main.chapterIds[i] == main.settings.selectedNodeId) {
                        main.pager.setCurrentItem(i, false);
                        break;
                    }
                }
            } else {
                if (main.settings.selectedNodeId == chapter) {
                    // For the same chapter no new page is built, so no queued verse would be
                    // picked up. The scroll happens directly, and any null view along the way
                    // means no scroll.
                    View wv = main.chapterAdapter.getPageView((int) chapter);

                    if (wv != null) {
                        ScrollView sv = (ScrollView) wv.findViewById(R.id.sv);
                        if (sv != null) {
                            // verse rows use ids offset by 50000
                            LinearLayout lv = (LinearLayout) sv.findViewById((int) verse + 50000);
                            if (lv != null) sv.setScrollY(lv.getTop());
                        }
                    }
                }
            }
        } else {
            main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, main.settings.selectedNodeId));
        }
        main.updateTitle(1);
        main.updateButtons(1);
        main.refresh();
        // The title and buttons are updated for every position before the list's dialog closes.
        dialog.dismiss();
    }
}
