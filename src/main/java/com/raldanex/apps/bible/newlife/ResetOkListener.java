package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

/**
 * "Yes" of the reset dialog: every setting of the screen back to its default, and the rows
 * redrawn.
 */
final class ResetOkListener implements DialogInterface.OnClickListener {
    private final PrefsActivity activity;

    ResetOkListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.reset();
        main.settings.apply();
        activity.buildItems();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
