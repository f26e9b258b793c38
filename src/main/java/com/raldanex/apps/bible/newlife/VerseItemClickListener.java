/*
 * Moves one level deeper in the header list when an item is tapped. Each tap raises the navigation
 * depth, refreshes the ads, and saves the list's scroll position. At depth 3 it shows the chapter
 * pager at the chosen chapter; otherwise it loads the chosen node's children and scrolls to the
 * top. The panel, buttons and screen are refreshed last.
 */
package com.raldanex.apps.bible.newlife;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

final class VerseItemClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Incremented before the check below, so the third tap from depth 0 reaches the chapter
        // level.
        AppSettings.navDepth++;

        AdController.refreshAds();
        AdController.showInterstitial();

        // Pushed before the list contents change, so the scroll position belongs to the level
        // being left.
        main.positionStack.push(main.headerList.getFirstVisiblePosition());
        // The id comes from the adapter, not from the id parameter.
        AppSettings.selectedNodeId = main.headerAdapter.getItemIdAt(position);
        if (AppSettings.navDepth == 3)
        {
            // Chapter level reached: show the chapter list at the selected chapter
            main.selectedIndex=AdapterView.INVALID_POSITION;
            main.chapterAdapter = new ChapterAdapter(main.appContext, main.chapterIds);

            main.pager.setAdapter(main.chapterAdapter);

            // A linear search over the chapter ids; if none matches, the pager keeps the item the
            // new adapter starts on.
            for (int a = 0;a < main.chapterIds.length;a++)
            {
                if (main.chapterIds[a] == AppSettings.selectedNodeId)
                {
                    main.pager.setCurrentItem(a, false);
                    break;
                }
            }
        }
        else
        {
            main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, AppSettings.selectedNodeId));
            // Posting defers the scroll until after the new items have been set.
            new Handler().post(new ScrollToTopRunnable(main.instance));
        }

        main.updatePanel(1);
        main.updateButtons(1);
        main.refresh();
    }
}
