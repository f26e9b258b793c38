package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

/**
 * "Later" of the rate prompt: pauses it; showPromo lifts the pause once promoCounter passes 40.
 */
final class PromoLaterListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.promoPaused = true;
        main.settings.apply();
    }
}
