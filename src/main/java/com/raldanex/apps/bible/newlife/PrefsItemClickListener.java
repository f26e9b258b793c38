package com.raldanex.apps.bible.newlife;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

class PrefsItemClickListener implements AdapterView.OnItemClickListener {
    final PrefsActivity pA;

    PrefsItemClickListener(PrefsActivity prefsActivity) {
        this.pA = prefsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String[] strArr;
        String string;
        // Checkbox rows flip the stored state and the visible box together. Only row 12 also
        // writes toggleEnabled and raises toggleChanged.
        if (PrefsActivity.items[i].hasCheckbox) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            PrefsActivity.items[i].checked = !PrefsActivity.items[i].checked;
            checkBox.setChecked(PrefsActivity.items[i].checked);
            int i2 = i;
            if (i2 == 12) {
                main.toggleChanged = true;
                main.settings.showImages = PrefsActivity.items[i].checked;
                return;
            }
            return;
        }
        int i3 = i;
        if (i3 == 1) {
            strArr = this.pA.getResources().getStringArray(R.array.fFontFacePrefsArray);
            string = this.pA.getResources().getString(R.string.app_prefs_font_font);
        } else if (i3 == 6) {
            strArr = this.pA.getResources().getStringArray(R.array.fVerseNumStylePrefsArray);
            string = this.pA.getResources().getString(R.string.app_prefs_verse_numstyle);
        } else if (i3 == 8) {
            strArr = this.pA.getResources().getStringArray(R.array.fThemePrefsArray);
            string = this.pA.getResources().getString(R.string.app_prefs_display_backgrounds);
        } else if (i3 != 10) {
            string = "";
            strArr = null;
        } else {
            strArr = this.pA.getResources().getStringArray(R.array.array_animation);
            string = this.pA.getResources().getString(R.string.app_pager_animation);
        }
        // The dialog is created for every non-checkbox row, including rows that return below
        // without showing it.
        Dialog dialog = new Dialog(this.pA);
        dialog.setContentView(R.layout.menu_list);
        dialog.setTitle(string);
        ListView listView = (ListView) dialog.findViewById(R.id.menuView);
        // these items open their own dialogs instead of the option list
        if (i == 1 || i == 2 || i == 3 || i == 5 || i == 9) {
            if (i == 1) {
                PrefsActivity prefsActivity = this.pA;
                prefsActivity.showFontDialog(prefsActivity, prefsActivity);
                return;
            } else if (i == 9) {
                this.pA.showBackgroundDialog();
                return;
            } else {
                // Rows 2, 3 and 5 share one slider dialog, told apart by the row index.
                this.pA.showSliderDialog(i);
                return;
            }
        }
        // Preselected option; -1 means none. Row 6 maps the stored index back through its label,
        // so the first case-insensitive match wins if labels repeat. Row 8 searches the values
        // array, not the labels, so both theme arrays must keep the same order.
        int i4 = -1;
        int i5 = i;
        if (i5 == 6) {
            PrefsActivity prefsActivity2 = this.pA;
            i4 = prefsActivity2.indexOfIgnoreCase(strArr, strArr[main.settings.verseNumStyle]);
        } else if (i5 == 8) {
            PrefsActivity prefsActivity3 = this.pA;
            i4 = prefsActivity3.indexOfIgnoreCase(prefsActivity3.getResources().getStringArray(R.array.fThemePrefsValues), main.settings.background);
        } else if (i5 == 10) {
            i4 = main.settings.pagerAnimation;
        }
        int i6 = i;
        // Only the theme row passes true to the adapter.
        ThemeMenuAdapter themeMenuAdapter = i6 == 8 ? new ThemeMenuAdapter(this.pA, strArr, listView, i4, true) : new ThemeMenuAdapter(this.pA, strArr, listView, i4, false);
        listView.setAdapter(themeMenuAdapter);
        // The row index tells the option listener which setting to write.
        listView.setOnItemClickListener(new OptionItemClickListener(this, i6, themeMenuAdapter, dialog));
        dialog.show();
    }
}
