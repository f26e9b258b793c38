/*
 * Click handler that asks the owning preferences activity to show its reset dialog.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;

class PrefsActionListener implements View.OnClickListener {
    final PrefsActivity activity;
    PrefsActionListener(PrefsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.showResetDialog();
    }
}
