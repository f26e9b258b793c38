package com.raldanex.apps.bible.newlife;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Applies the picked font to the font dialog's previews. Header rows are ignored, and locked
 * fonts ask for a reward instead.
 */
class FontItemClickListener implements AdapterView.OnItemClickListener
{
	final FontPickerClickListener owner;
	final ArrayList<String> items;
	final FontMenuAdapter adapter;
	final Dialog dialog;
	FontItemClickListener(FontPickerClickListener owner,ArrayList<String> items,FontMenuAdapter adapter,Dialog dialog)
	{ this.owner = owner; this.items = items; this.adapter = adapter; this.dialog = dialog; }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // items must be the same list, in the same order, as the adapter rows.
        String name = items.get(position);
        //Header rows are marked with this prefix and can't be selected
        if(name.indexOf("Header!") == 0) return;
        //Locked fonts need a reward first
        if(AdController.getAdsEnabled())
        if(!AppSettings.fontsUnlocked)
        if(name.equals("Caveat") || name.equals("Exo2") || name.equals("Manrope") ||
                name.equals("Merriweather") || name.equals("Muli") || name.equals("OldStandardTT") || name.equals("Ubuntu"))
        { AdController.showRewardedAttention(owner.activity,adapter,1); return; }
        // The full name, extension included, is stored. Only the shown label is cut at the first
        // dot; for example, Serif.ttf shows as Serif.
        owner.setFont(name);
        if(name.indexOf(".") != -1)
            name = name.substring(0,name.indexOf("."));
        owner.valueView.setText(name);
        owner.useCheckBox.setChecked(false);
        AppUtils.applyFont(owner.firstPreviewView,owner.font(),owner.bold());
        AppUtils.applyFont(owner.secondPreviewView,owner.font(),owner.bold());
        dialog.dismiss();
    }
}
