/*
 * Toggles a row's selected state on tap unless AppSettings.locked is set, keeping
 * main.selectedCount in step and showing or hiding the companion view whose id is panelLayout's id
 * plus 10000. The first selection switches main to mode 2, and the last deselection switches it
 * back to mode 1.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.LinearLayout;

class ToggleSelectListener implements View.OnClickListener {
	final ChapterPanel owner;
	final LinearLayout toggleLayout; 
	final LinearLayout panelLayout;
	
	ToggleSelectListener(ChapterPanel owner, LinearLayout toggleLayout, LinearLayout panelLayout) {
		this.owner = owner;
		this.toggleLayout = toggleLayout;
		this.panelLayout = panelLayout;
	}
	
	@Override
	public void onClick(View v) {
		if (!AppSettings.locked) {
			// toggle selection
			toggleLayout.setSelected(!toggleLayout.isSelected());
			int visibility;
			if (toggleLayout.isSelected()) {
				visibility = View.VISIBLE;
				// The count is read before it changes, so 0 here and 1 below mark the first and
				// last selected rows.
				if (main.selectedCount == 0) {
					main.setMode(2);
					if (AppSettings.showPanel) {
						main.panelView.setVisibility(View.VISIBLE);
					}
				}
				// update selected count
				main.selectedCount++;
			} else {
				visibility = View.GONE;
				if (main.selectedCount == 1) {
					if (AppSettings.showPanel) {
						main.panelView.setVisibility(View.GONE);
					}
					main.setMode(1);
				}
				// update selected count
				main.selectedCount--;
			}
			// show or hide panel
			owner.contentView.findViewById(panelLayout.getId() + 10000).setVisibility(visibility);
		}
	}
}
