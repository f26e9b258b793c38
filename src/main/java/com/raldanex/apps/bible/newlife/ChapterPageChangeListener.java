package com.raldanex.apps.bible.newlife;

import androidx.viewpager.widget.ViewPager;

/**
 * Swiping makes the page's chapter current; the verses selected on the page left behind are
 * deselected.
 */
final class ChapterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
        if (main.chapterIds[position] != AppSettings.selectedNodeId) {
            main.clearSelection(AppSettings.selectedNodeId);
            AppSettings.selectedNodeId = main.chapterIds[position];
            main.updateTitle(1);
        }
    }
}
