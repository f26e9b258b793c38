/*
 * A deferred task that clears a layout's selected state and hides the companion layout, whose id
 * is derived from the id layout's id.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.LinearLayout;

class DeselectLayoutRunnable implements Runnable
{
    private final LinearLayout layout;
    private final LinearLayout idLayout;
	private final ChapterPanel owner;
    DeselectLayoutRunnable(ChapterPanel callingObject,LinearLayout layoutToDeselect, LinearLayout idLayout)
    {
		this.owner = callingObject;
        this.layout = layoutToDeselect;
        this.idLayout = idLayout;
    }

    @Override
    public void run()
    {
        layout.setSelected(false);
        // The list layout's id is the id layout's id plus 10000
        ((LinearLayout)owner.rootView.findViewById(idLayout.getId() + 10000)).setVisibility(View.GONE);
    }
}
