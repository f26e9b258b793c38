/*
 * Keeps the three tab indicators of the tabs screen in line with the static pager's current page.
 * It also records which page was current when a drag began. Each page selection clears the
 * selection lock and marks the matching checkbox and underline as selected while unmarking the
 * other two.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{

    /**
     * Package-visible and only written when a drag starts, so it holds the page the swipe began
     * on.
     */
    int selectedPage;
    private final TabsActivity activity;
    private final CheckBox firstBox,secondBox,thirdBox;
    private final View firstView,secondView,thirdView;

    TabPageChangeListener(TabsActivity callingActivity, CheckBox box1, View underline1, CheckBox box2, View underline2, CheckBox box3, View underline3)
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
    public void onPageScrollStateChanged(int state) {
        if(state==ViewPager.SCROLL_STATE_DRAGGING)
        {
            // Read at drag start, before the pager has moved, so it is the page being left.
            selectedPage = TabsActivity.pager.getCurrentItem();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position)
    {
        // Cleared on every page change, whether it came from a swipe or from a tab click.
        TabsActivity.selectionLocked = false;
        // Only pages 0 to 2 have indicators; any other position leaves them unchanged.
        switch (position) {
            case 0:
                activity.markSelected(firstBox, firstView);
                activity.markUnselected(secondBox, secondView);
                activity.markUnselected(thirdBox, thirdView);
                break;
            case 1:
                // Page 1 selects the second indicator and page 2 the third, so indicators follow
                // pager order.
                activity.markSelected(secondBox, secondView);
                activity.markUnselected(firstBox, firstView);
                activity.markUnselected(thirdBox, thirdView);
                break;
            case 2:
                activity.markSelected(thirdBox, thirdView);
                activity.markUnselected(firstBox, firstView);
                activity.markUnselected(secondBox, secondView);
                break;
        }

    }

}
