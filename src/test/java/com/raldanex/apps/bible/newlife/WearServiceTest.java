package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Data items from a watch, built here as the wearable library hands them to the service: open
 * the app on a chapter, refresh the watch's reading state, or anything else.
 */
public class WearServiceTest extends AppTest {

    private static void receive(String path, DataMap map) {
        ContentValues row = new ContentValues();
        row.put("path", "wear://watch" + path);
        row.put("event_type", DataEvent.TYPE_CHANGED);
        row.put("data", map.toByteArray());
        DataHolder holder = DataHolder.builder(new String[] {"path", "event_type", "data", "asset_key", "asset_id"})
                .withRow(row).build(0);
        // an item with no asset rows: the library's own look-up of them is refused by the JVM
        Robolectric.setupService(WearDataReceiveService.class).onDataChanged(new DataEventBuffer(holder) {
            @Override
            protected String getChildDataMarkerColumn() {
                return "asset_key";
            }
        });
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void watchOpensTheAppOnAChapter() {
        DataMap map = new DataMap();
        map.putLong("info", 2);
        map.putLong("bible_id", 2);
        map.putLong("chapter_id", 110);
        receive("/raldanex_open_app", map);
        Intent intent = started();
        assertEquals(main.class.getName(), intent.getComponent().getClassName());
        assertEquals(100502, intent.getLongExtra("wear_action_type", 0));
        startMain(intent);
        assertEquals("he_sample", main.currentLocale.dbName);
        assertEquals(110, AppSettings.selectedNodeId);
    }

    @Test
    public void refreshRunsAndOtherPathsStartNothing() {
        startMain();
        started();
        // the refresh task runs at once, so a failure in it fails the test
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        receive("/raldanex_refresh", new DataMap());
        receive("/other", new DataMap());
        idle();
        assertNull(started());
    }
}
