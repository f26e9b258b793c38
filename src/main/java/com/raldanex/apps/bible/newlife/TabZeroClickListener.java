/*
 * When clicked, moves the static tabs pager to page 0, clears the selection lock, and marks the
 * first tab as selected and the other two as unselected.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.CheckBox;

class TabZeroClickListener implements View.OnClickListener
{
    private final CheckBox firstBox,secondBox,thirdBox;
    private final View firstView,secondView,thirdView;
    private final TabsActivity activity;

    TabZeroClickListener(TabsActivity callingActivity,CheckBox box1, View underline1, CheckBox box2, View underline2, CheckBox box3, View underline3)
    {
        this.activity = callingActivity;
        this.firstBox = box1;
        this.firstView = underline1;
        this.secondBox = box2;
        this.secondView = underline2;
        this.thirdBox = box3;
        this.thirdView = underline3;
    }
    @Override
    public void onClick(View v)
    {
        // The pager is static, so it must be set up before this runs.
        TabsActivity.pager.setCurrentItem(0);
        TabsActivity.selectionLocked = false;
        activity.markSelected(firstBox,firstView);
        activity.markUnselected(secondBox,secondView);
        activity.markUnselected(thirdBox,thirdView);

    }

}
