/*
 * When a preferences dialog is cancelled, refreshes the activity's summaries and tells the shared
 * static adapter to redraw its list.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

class PrefsCancelListener implements DialogInterface.OnCancelListener
{
	final PrefsActivity activity;
	PrefsCancelListener(PrefsActivity activity) { this.activity = activity; }
	@Override
	public void onCancel(DialogInterface dialog)
    {
        activity.refreshSummaries();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
