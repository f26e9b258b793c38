/*
 * Opens a dialog listing fonts when its view is clicked: a header row, the bundled faces from a
 * string array, then the system's fonts. The face currently in PrefsActivity.fontName is checked
 * and scrolled into view. A FontItemClickListener given this object handles the pick and reaches
 * valueView, useCheckBox and both previews through it. Face and bold flag live in PrefsActivity's
 * static fields, so every picker shares them.
 */
package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

class FontPickerClickListener implements View.OnClickListener
{
	final Context context;
	final Activity activity;
	final TextView valueView;
	final CheckBox useCheckBox;
	final TextView firstPreviewView;
	final TextView secondPreviewView;
    final PrefsActivity prefsActivity;
	FontPickerClickListener(PrefsActivity prefsActivity,Context context,Activity activity,TextView valueView,CheckBox useCheckBox,TextView firstPreviewView,TextView secondPreviewView)
	{
        this.prefsActivity = prefsActivity; this.context = context; this.activity = activity; this.valueView = valueView; this.useCheckBox = useCheckBox; this.firstPreviewView = firstPreviewView; this.secondPreviewView = secondPreviewView;
	}
    // The face and bold flag the dialog works on; FontFaceClickListener gives the reader's.
    String font() { return PrefsActivity.fontName; }
    void setFont(String name) { PrefsActivity.fontName = name; }
    boolean bold() { return PrefsActivity.fontBold; }
	@Override
	public void onClick(View v)
    {
        ArrayList<String> items = new ArrayList<String>();
        // The "Header!" prefix marks this row as a section header; FontItemClickListener ignores
        // clicks on rows starting with it.
        items.add("Header!"+main.instance.getResources().getString(R.string.app_basic_fonts));
        items.addAll(Arrays.asList(context.getResources().getStringArray(R.array.fFontFacePrefsArray)));
        items.addAll(Arrays.asList(AppUtils.listSystemFonts()));
        String[] menuItems = items.toArray(new String[0]);
        Dialog menuDialog = new Dialog(activity);
        menuDialog.setContentView(R.layout.menu_list);
        try {
            // A failure while tinting the window is swallowed, so the dialog still opens with its
            // default background.
            menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_color)));
        } catch (Exception exp) { }
        menuDialog.setTitle(context.getResources().getString(R.string.app_prefs_font_font));
        ListView menuListView = (ListView)menuDialog.findViewById(R.id.menuView);
        // If no entry equals the current face, index 0, the header row, stays checked.
        int checked = 0;
        for(int i = 0;i < menuItems.length;i++)
            if(menuItems[i].equals(font()))
            { checked = i; break; }
        FontMenuAdapter adapter = new FontMenuAdapter(activity,menuItems,menuListView,checked,true);
        // The list is scrolled so its top row is two above the checked one: a face at index 5 puts
        // row 3 at the top.
        menuListView.setAdapter(adapter); checked-=2;
        menuListView.setSelection(checked);
        // The listener gets the same list the menu array was built from, so its positions match
        // the rows.
        menuListView.setOnItemClickListener(new FontItemClickListener(this,items,adapter,menuDialog));
        menuDialog.show();
    }
}
