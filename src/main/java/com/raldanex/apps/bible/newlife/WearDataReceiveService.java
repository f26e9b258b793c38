/*
 * Receives data items synced from a paired wearable and acts on two paths. The refresh path starts
 * a WearRefreshTask; the open-app path starts main in a new, cleared task with the item's bible
 * and chapter ids and an action type. Any other path goes to the base class.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

public class WearDataReceiveService extends WearableListenerService {
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            DataItem item = event.getDataItem();
            String path = item.getUri().getPath();
            Log.e("102500", "OnDataChanged: " + path);
            if ("/raldanex_refresh".equals(path)) {
                WearRefreshTask dataService = new WearRefreshTask(this);
                dataService.execute();
            } else if ("/raldanex_open_app".equals(path)) {
                DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                long type = dataMap.getLong("info");
                long bibleId = dataMap.getLong("bible_id");
                long chapterId = dataMap.getLong("chapter_id");
                long verseNum = dataMap.getLong("verse_num");
                Intent mainActivity = new Intent(this, main.class);
                // CLEAR_TASK takes effect only together with NEW_TASK, so both are set and main
                // replaces any existing task of the app.
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The wearable's info value is offset by 100500, so info 2 arrives in main as
                // 100502.
                mainActivity.putExtra("wear_action_type", 100500 + type); //default base
                mainActivity.putExtra("bid", bibleId);
                mainActivity.putExtra("cid", chapterId);
                startActivity(mainActivity);
            } else {
                super.onDataChanged(dataEvents);
            }
        }
    }
}
