package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.ListView;

/**
 * Select button: the first tap lets taps check the rows of the current page, the next one clears
 * them and gives taps back to opening the entry. A page change (selectionLocked cleared) makes the
 * next tap start selection on the new page.
 */
class SelectButtonClickListener implements View.OnClickListener
{
    private final TabsActivity activity;

    SelectButtonClickListener(TabsActivity callingActivity)
    {
        this.activity = callingActivity;
    }

    @Override
    public void onClick(View v)
    {
        View page = activity.pagerAdapter.getViewAt(TabsActivity.pager.getCurrentItem());
        if (page == null)
        {
            return;
        }
        ListView list = (ListView) page.findViewById(R.id.list);
        if (TabsActivity.selectionLocked)
        {
            list.clearChoices();
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        }
        else
        {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        TabsActivity.selectionLocked = !TabsActivity.selectionLocked;
        TabsActivity.isSelectionMode = TabsActivity.selectionLocked;
        // Rebinding the rows shows their checked state.
        list.invalidateViews();
    }
}
