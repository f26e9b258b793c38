package com.raldanex.apps.bible.newlife;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * A choice in the option list of row 6 (verse-number style), 8 (background theme) or 10 (page
 * animation): stores it, redraws the rows and closes the list. Locked themes ask for a reward
 * instead while ads are on.
 */
final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    private final PrefsItemClickListener owner;
    private final int row;
    private final ThemeMenuAdapter adapter;
    private final Dialog dialog;

    OptionItemClickListener(PrefsItemClickListener owner, int row, ThemeMenuAdapter adapter, Dialog dialog) {
        this.owner = owner;
        this.row = row;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (row == 6) {
            AppSettings.verseNumStyle = position;
        } else if (row == 8) {
            String theme = owner.activity.getResources().getStringArray(R.array.fThemePrefsValues)[position];
            // the themes ThemeMenuAdapter badges as locked
            if (AdController.getAdsEnabled() && !AppSettings.themesUnlocked && theme.matches("(linen|wool)_0[123]")) {
                AdController.showRewardedAttention(owner.activity, adapter, 2);
                return;
            }
            AppSettings.background = theme;
        } else if (row == 10) {
            AppSettings.pagerAnimation = position;
        }
        main.settings.apply();
        owner.activity.refreshSummaries();
        PrefsActivity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
