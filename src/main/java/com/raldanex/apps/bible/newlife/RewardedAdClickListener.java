package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 * Yes of the rewarded-ad question: shows the ad, and an earned reward unlocks the fonts (kind 1)
 * or the themes (kind 2) and redraws the picker.
 */
final class RewardedAdClickListener implements DialogInterface.OnClickListener {
    final ArrayAdapter<String> adapter;
    final int kind;

    RewardedAdClickListener(ArrayAdapter<String> adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!AdNetwork.showRewarded()) {
            return;
        }
        if (kind == 1) {
            AppSettings.fontsUnlocked = true;
        } else {
            AppSettings.themesUnlocked = true;
        }
        main.settings.apply();
        adapter.notifyDataSetChanged();
    }
}
