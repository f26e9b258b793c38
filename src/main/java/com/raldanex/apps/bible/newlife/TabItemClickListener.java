package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Tapping a row of a page goes back to main at that entry's record and verse.
 */
class TabItemClickListener implements AdapterView.OnItemClickListener
{
    private final TabsActivity.TabsPagerAdapter adapter;
    private final int page;

    TabItemClickListener(TabsActivity.TabsPagerAdapter adapter, int page)
    {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // While the select button has the list in multiple choice, a tap only checks the row.
        if (((ListView) parent).getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE)
        {
            return;
        }
        // The row id is the entry's _id in the page's table: 0 colors, 1 bookmarks, 2 notes.
        AnnotationStore.Annotation entry;
        switch (page)
        {
            case 0:
                entry = main.annotationStore.getColorById(id);
                break;
            case 1:
                entry = main.annotationStore.getBookmark(id);
                break;
            default:
                entry = main.annotationStore.getNote(id);
                break;
        }
        main.openChapter(entry.recId, (int) entry.verseNum);
        ((Activity) parent.getContext()).finish();
    }
}
