package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Picking a localization, drilling down to a chapter, loading its text from the content server
 * and reading it.
 */
public class MainReadTest extends AppTest {

    private static void tap(android.widget.ListView list, int position) {
        list.performItemClick(list, position, list.getAdapter().getItemId(position));
    }

    @Test
    public void drillDownLoadAndRead() throws Exception {
        serveContent();
        main activity = startMain();
        tap(main.homeList, 0);
        assertEquals(0, AppSettings.navDepth);
        assertEquals(2, main.headerAdapter.getCount());
        assertEquals(10, main.chapterIds.length);
        tap(main.headerList, 0);   // First Part
        tap(main.headerList, 0);   // Book of Mornings
        assertEquals(3, main.headerAdapter.getCount());
        tap(main.headerList, 1);   // Chapter 2
        idle();
        assertEquals(3, AppSettings.navDepth);
        assertEquals(9, AppSettings.selectedNodeId);
        assertEquals(View.VISIBLE, main.pager.getVisibility());
        View page = main.chapterAdapter.getPageView(9);
        assertNotNull(page);
        View loading = page.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        loading.performClick();
        for (int i = 0; i < 50 && main.chapterAdapter.getPageView(9).findViewById(50000) == null; i++) {
            Thread.sleep(100);
            idle();
        }
        page = main.chapterAdapter.getPageView(9);
        TextView verse = (TextView) page.findViewById(50000).findViewById(R.id.verse_text);
        System.out.println("VERSE: " + verse.getText());
        assertTrue(verse.getText().toString().startsWith("1 "));
        activity.onBackPressed();
        assertEquals(2, AppSettings.navDepth);
        assertEquals(View.VISIBLE, main.headerList.getVisibility());
    }
}
