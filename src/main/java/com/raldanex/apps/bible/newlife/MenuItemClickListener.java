/*
 * Maps a tapped menu row to an action on main, Dialogs or BillingHelper, and dismisses the dialog
 * after every branch.
 */
package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles taps in the menu dialog. Positions 0 and 1 and the last two entries are fixed, and the
 * middle entries depend on AppSettings.navDepth.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final Menu menu;
	final AlertDialog dialog;
	
	MenuItemClickListener(Menu menu, AlertDialog dialog) {
		this.menu = menu;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// default menu items
		if (position == 0) {
			main.showHome();
		} else if (position == 1) {
			BillingHelper.restore(main.instance);
		} else if (position == menu.size() - 2) {
			main.showAbout();
		} else if (position == menu.size() - 1) {
			main.exitApp();
		} else {
			// At depth 3 an extra highlights row sits at 5, so statistics, bookmarks and notes
			// each move one row down compared with other depths.
			switch (AppSettings.navDepth) {
				case -1:
					if (position == 2) {
						main.showBookmarks();
					} else if (position == 3) {
						main.showNotes();
					}
				break;
				case 3:
					if (position < 5) {
						// Rows 2 to 4 map to items 1 to 3; e.g. row 3 calls selectItem(2).
						main.selectItem(position - 1);
					} else {
						if (position == 5) {
							main.showHighlights();
						} else if (position == 6) {
							Dialogs.showStatistics();
						} else if (position == 7) {
							main.showBookmarks();
						} else {
							main.showNotes();
						}
					}
				break;
				default:
					if (position < 5) {
						main.selectItem(position - 1);
					} else {
						if (position == 5) {
							Dialogs.showStatistics();
						} else if (position == 6) {
							main.showBookmarks();
						} else {
							main.showNotes();
						}
					}
				break;
			}
		}
		
		dialog.dismiss();
	}
}
