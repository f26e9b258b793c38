/*
 * Handles a tap in the book list dialog by storing the tapped node id and its position from the
 * content database in the shared settings, then either rebuilding the chapter pager (position 3)
 * or loading the node's children into the header list.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.AdapterView;

final class BookSelectListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        main.settings.navDepth = main.contentDatabase.getPosition(main.currentLocale.dbName, id);
        main.settings.selectedNodeId = id;
        // A new book pick drops any verse selection carried over from the previous page.
        main.selectedVerses.clear();
        if (main.settings.navDepth == 3) {
            // No verse is queued for a plain book pick, so ScrollToVerseTask leaves the page at
            // its own position.
            main.pendingVerse = -1;
            main.chapterAdapter = new ChapterAdapter(main.context, main.chapterIds);
        main.pager.setAdapter(main.chapterAdapter);

        // This is a linear search for the page whose id equals the selected node; if none matches,
        // setCurrentItem is never called.
        for (int i = 0; i < main.chapterIds.length; i++) {
            if (main.chapterIds[i] == main.settings.selectedNodeId) {
                main.pager.setCurrentItem(i, false);
                break;
            }
        }
        } else {
            main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, main.settings.selectedNodeId));
        }
        // Position -1 also shows the app's name as the title; the buttons follow every position.
        if (main.settings.navDepth == -1) main.updateTitle(0);
        // Runs last so the title, buttons and screen reflect the settings written above.
        main.updateButtons(1);
        main.refresh();
        main.bookDialog.dismiss();
    }
}
