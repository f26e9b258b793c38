package com.raldanex.apps.bible.newlife;

import android.view.View;

/**
 * The buttons of main's bar: back, navigation, font, bookmarks, preferences and menu.
 */
final class MainBarClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_back) {
            main.instance.onBackPressed();
        } else if (id == R.id.main_nav) {
            // the level below the current one, chapters at the deepest
            main.selectItem(Math.min(3, Math.max(1, AppSettings.navDepth + 1)));
        } else if (id == R.id.main_font) {
            Dialogs.showFontDialog(main.instance, main.instance);
        } else if (id == R.id.main_marks) {
            main.showBookmarkDialog();
        } else if (id == R.id.main_prefs) {
            main.showPrefs();
        } else if (id == R.id.main_menu) {
            main.showMenu();
        }
    }
}
