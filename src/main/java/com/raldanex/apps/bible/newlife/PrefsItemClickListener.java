/*
 * Handles taps on preference rows, with PrefsActivity.items indexed by list position. Checkbox
 * rows toggle in place. Rows 1, 2, 3, 5 and 9 open their own dialogs. Rows 6, 8 and 10 open a list
 * dialog of options with the current choice marked, and a pick in it goes to
 * OptionItemClickListener.
 */
package com.raldanex.apps.bible.newlife;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

class PrefsItemClickListener implements AdapterView.OnItemClickListener {
    final PrefsActivity activity;

    PrefsItemClickListener(PrefsActivity prefsActivity) {
        this.activity = prefsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String[] options;
        String title;
        // Checkbox rows flip the stored state and the visible box together. Only row 12 also
        // writes showImages and raises toggleChanged.
        if (PrefsActivity.items[position].hasCheckbox) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            PrefsActivity.items[position].checked = !PrefsActivity.items[position].checked;
            checkBox.setChecked(PrefsActivity.items[position].checked);
            if (position == 12) {
                main.toggleChanged = true;
                main.settings.showImages = PrefsActivity.items[position].checked;
                return;
            }
            return;
        }
        // Picks the option array and title by position; the last else is row 10.
        if (position == 1) {
            options = this.activity.getResources().getStringArray(R.array.fFontFacePrefsArray);
            title = this.activity.getResources().getString(R.string.app_prefs_font_font);
        } else if (position == 6) {
            options = this.activity.getResources().getStringArray(R.array.fVerseNumStylePrefsArray);
            title = this.activity.getResources().getString(R.string.app_prefs_verse_numstyle);
        } else if (position == 8) {
            options = this.activity.getResources().getStringArray(R.array.fThemePrefsArray);
            title = this.activity.getResources().getString(R.string.app_prefs_display_backgrounds);
        } else if (position != 10) {
            title = "";
            options = null;
        } else {
            options = this.activity.getResources().getStringArray(R.array.array_animation);
            title = this.activity.getResources().getString(R.string.app_pager_animation);
        }
        // The dialog uses menu_list, whose menuView list receives the adapter below.
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(R.layout.menu_list);
        dialog.setTitle(title);
        ListView listView = (ListView) dialog.findViewById(R.id.menuView);
        // these items open their own dialogs instead of the option list
        if (position == 1 || position == 2 || position == 3 || position == 5 || position == 9) {
            // Row 1 opens the font dialog, row 9 the background dialog, and rows 2, 3 and 5 the
            // slider dialog for that position.
            if (position == 1) {
                this.activity.showFontDialog(this.activity, this.activity);
                return;
            } else if (position == 9) {
                this.activity.showBackgroundDialog();
                return;
            } else {
                this.activity.showSliderDialog(position);
                return;
            }
        }
        // Stays -1 when the row has no current choice. Row 6 looks up the text of
        // options[verseNumStyle] ignoring case, so verseNumStyle 2 finds index 2 unless an earlier
        // entry matches that text. Row 8 matches against the theme values array, because
        // settings.background holds a value and not a label. Row 10 uses pagerAnimation directly
        // as the index.
        int selected = -1;
        if (position == 6) {
            selected = this.activity.indexOfIgnoreCase(options, options[main.settings.verseNumStyle]);
        } else if (position == 8) {
            selected = this.activity.indexOfIgnoreCase(this.activity.getResources().getStringArray(R.array.fThemePrefsValues), main.settings.background);
        } else if (position == 10) {
            selected = main.settings.pagerAnimation;
        }
        // The last argument is true only for the theme row.
        ThemeMenuAdapter themeMenuAdapter = new ThemeMenuAdapter(this.activity, options, listView, selected, position == 8);
        listView.setAdapter(themeMenuAdapter);
        // The listener gets the position, adapter and dialog, so a pick can be tied to its setting
        // row.
        listView.setOnItemClickListener(new OptionItemClickListener(this, position, themeMenuAdapter, dialog));
        dialog.show();
    }
}
