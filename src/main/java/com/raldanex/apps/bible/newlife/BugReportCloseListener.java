/*
 * Closes the bug report screen when the view it is attached to is clicked.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;

class BugReportCloseListener implements View.OnClickListener
{
    private final BugReportActivity activity;

    BugReportCloseListener(BugReportActivity callingActivity)
    {
        this.activity = callingActivity;
    }
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }


}
