package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped list entry. The list order must match main.locales, because the position
 * indexes that array directly.
 */
class BookItemClickListener implements AdapterView.OnItemClickListener {
	final main activity;
	
	BookItemClickListener(main activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppSettings.selectedBibleId = main.locales[position].bibleId;
		AppSettings.selectedMode = 0;
		AppSettings.selectedNodeId = main.locales[position].nodeId;
		// The new selection is saved before the view state is rebuilt from it.
		main.settings.apply();
		main.resetSelection();
		main.currentBook = null;
		main.currentBook = main.database.getGrandchildIds(main.currentLocale.code, main.currentLocale.nodeId);
		// The header list is filled with the children of the node chosen above.
		main.headerAdapter.setItems(main.database.getChildren(main.currentLocale.code, AppSettings.selectedNodeId));
		main.updateTitle();
		main.setMode(1);
		main.setPanelMode(1);
	}
}
