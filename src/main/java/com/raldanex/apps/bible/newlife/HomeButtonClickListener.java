package com.raldanex.apps.bible.newlife;

import android.view.View;

/**
 * Home button of the annotations screen: closes it.
 */
class HomeButtonClickListener implements View.OnClickListener
{
    private final TabsActivity activity;

    HomeButtonClickListener(TabsActivity callingActivity)
    {
        this.activity = callingActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
