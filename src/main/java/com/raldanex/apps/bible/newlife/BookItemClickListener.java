/*
 * Reacts to a tap on a list row by storing the matching main.locales entry's id and root node in
 * AppSettings, saving settings and clearing selection. It then reloads chapter ids and header
 * items, and refreshes title, mode and panel with 1.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.AdapterView;

class BookItemClickListener implements AdapterView.OnItemClickListener {
	final main activity;
	
	BookItemClickListener(main activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppSettings.selectedBibleId = main.locales[position].id;
		AppSettings.navDepth = 0;
		AppSettings.selectedNodeId = main.locales[position].rootId;
		main.settings.apply();
		main.resetSelection();
		main.chapterIds = main.contentDatabase.getGrandchildIds(main.currentLocale.dbName, main.currentLocale.rootId);
		main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, AppSettings.selectedNodeId));
		main.updateTitle(1);
		main.setMode(1);
		main.updatePanel(1);
	}
}
