package com.raldanex.apps.bible.newlife;

import android.view.View;

/**
 * Home button of the about screen: closes it.
 */
class HomeLinkClickListener implements View.OnClickListener
{
    private final AboutActivity activity;

    HomeLinkClickListener(AboutActivity callingActivity)
    {
        this.activity = callingActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
