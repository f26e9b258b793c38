package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Puts the current reading state (localization and chapter, ids and names) as a data item on
 * /raldanex_state for the watch.
 */
final class WearRefreshTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    WearRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Before main has started there is no reading state to send.
        if (main.currentLocale == null) {
            return null;
        }
        PutDataMapRequest request = PutDataMapRequest.create("/raldanex_state");
        DataMap map = request.getDataMap();
        map.putLong("bible_id", main.currentLocale.id);
        map.putString("bible_name", main.currentLocale.displayName);
        map.putLong("chapter_id", AppSettings.selectedNodeId);
        map.putString("chapter_name", main.contentDatabase.getItemName(main.currentLocale.dbName, AppSettings.selectedNodeId));
        // The time makes every refresh a change, so the watch hears of it.
        map.putLong("time", System.currentTimeMillis());
        try {
            // A failure (no watch, no Play services) comes back on the returned task and is not
            // waited for.
            Wearable.getDataClient(context).putDataItem(request.asPutDataRequest().setUrgent());
        } catch (RuntimeException e) {
            Log.e("102500", "Wear refresh failed: " + e);
        }
        return null;
    }
}
