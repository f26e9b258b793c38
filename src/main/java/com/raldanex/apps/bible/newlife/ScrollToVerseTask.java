/*
 * Scrolls a chapter page once to the verse queued in main.pendingVerse, and only when run for the
 * panel of the selected chapter. The bookmark listener sets the queue and this task clears it to
 * -1.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ScrollToVerseTask implements Runnable{
    final ChapterPanel item;
    ScrollToVerseTask(ChapterPanel panel){
        item=panel;
    }

    @Override
        public void run() {
            LinearLayout lv;
            ScrollView sv;
            // Other chapters, or no queued verse, leave both the page and pendingVerse untouched.
            if ((main.settings.selectedNodeId == item.chapterId) && main.pendingVerse != -1) {

                View wv = main.chapterAdapter.getPageView((int) item.chapterId);

                if (wv != null) {
                    sv = (ScrollView) wv.findViewById(R.id.sv);
                    if (sv != null) {
                        // verse rows use ids offset by 50000
                        lv = (LinearLayout) sv.findViewById(main.pendingVerse + 50000);
                        if (lv != null) sv.setScrollY(lv.getTop());
                    }
                }
                // Cleared even when the page or verse row was not found, so a queued verse is
                // tried only once.
                main.pendingVerse = -1;
            }
        }
    }
