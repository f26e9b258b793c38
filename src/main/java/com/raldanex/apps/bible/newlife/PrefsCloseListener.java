/*
 * Click handler that closes the owning preferences activity by calling finish on it.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;

class PrefsCloseListener implements View.OnClickListener {
    final PrefsActivity activity;
    PrefsCloseListener(PrefsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
