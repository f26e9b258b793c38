package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * "Rate us" of the rate prompt: the same as tapping the prompt's link, and the answer is saved.
 */
final class PromoOkListener implements DialogInterface.OnClickListener {
    private final Context context;

    PromoOkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new RateAppClickListener(context, (AlertDialog) dialog).onClick(null);
        main.settings.apply();
    }
}
