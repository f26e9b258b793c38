/*
 * Draws the rows of a theme picker: each row shows a theme name, optionally a rounded preview
 * image, and a check mark on the row at checkedIndex. findThemeValue maps a display name to its
 * value through two parallel string arrays, and that value names the preview drawable. When ads
 * are on and themes aren't unlocked, six named themes show a reward badge in the same slot the
 * check mark uses.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ThemeMenuAdapter extends ArrayAdapter<String> {
	
	private final Context context;
	private String[] items;
	private ListView listView;
	private int checkedIndex;
	private boolean withIcons;
	/**
	 * Backgrounds for the checked row and for every other row, read once from resources.
	 */
	int selectedColor,defaultColor;
	
	public ThemeMenuAdapter(Context context, String[] items, ListView view, int checked, boolean wIcons) {
		super(context, R.layout.row_menu, items);
		this.context = context;
		this.items = items;
		this.listView = view;
		this.checkedIndex = checked;
		this.withIcons = wIcons;
 		selectedColor = context.getResources().getColor(R.color.skyblue25Alfa);
		defaultColor = context.getResources().getColor(R.color.transparent);
	}
	
	/**
	 * Returns the entry of fThemePrefsValues at the index where name sits in fThemePrefsArray, or
	 * null when nothing matches. The loop runs over the values' length, so the names array must be
	 * at least that long and in the same order.
	 */
	String findThemeValue(String name)
	{
		Boolean found = false;
		Resources r = this.context.getResources();
		String[] arrayValues = r.getStringArray(R.array.fThemePrefsValues);
		String[] arrayNames = r.getStringArray(R.array.fThemePrefsArray);
		int i = 0;
		for( ;i < arrayValues.length;i++)
			if(name.equals(arrayNames[i])) { found = true;break; }
		if(found) return arrayValues[i];
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {    
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_menu, parent, false);
		
		TextView textView = (TextView) rowView.findViewById(R.id.name);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
		ImageView iconCheckedView = (ImageView) rowView.findViewById(R.id.iconChecked);
		LinearLayout iconCheckedLL = (LinearLayout) rowView.findViewById(R.id.iconCheckedLL);
		textView.setText(items[position]);
		String menuImageName = null;
		if(this.withIcons) {
			menuImageName = findThemeValue(items[position]);
			if(menuImageName != null) {
				// The preview drawable is looked up by name at run time as the theme value plus
				// "_x", then its corners are rounded with radius 50.
				Bitmap bitmap = BitmapFactory.decodeResource(main.instance.getResources(), main.instance.getResources().getIdentifier("drawable/"+menuImageName+"_x", null, main.instance.getPackageName()));
				bitmap = AppUtils.roundCorners(bitmap, 50);
				imageView.setImageBitmap(bitmap);
				//Locked themes get a reward badge
				if(AdController.getAdsEnabled())
				if(!AppSettings.themesUnlocked)
				if(menuImageName.equals("linen_01") || menuImageName.equals("linen_02") || menuImageName.equals("linen_03") ||
					menuImageName.equals("wool_01") || menuImageName.equals("wool_02") || menuImageName.equals("wool_03"))
				{
					iconCheckedLL.setVisibility(View.VISIBLE);
					iconCheckedView.setImageDrawable(main.instance.getResources().getDrawable(R.drawable.btn_reward_white));
				}
			}
		}else imageView.setVisibility(View.GONE);
		
		// The check mark overwrites the badge slot, so a locked theme that is current shows the
		// check instead of the reward badge.
		if(this.checkedIndex == position) {
			rowView.setBackground(AppUtils.createTintedButtonBackground(0, 0, this.selectedColor, this.selectedColor, true, false));
			iconCheckedView.setImageDrawable(main.instance.getResources().getDrawable(R.drawable.btn_checkbox_checked_true));
			iconCheckedLL.setVisibility(View.VISIBLE);
			
		}else rowView.setBackground(AppUtils.createTintedButtonBackground(0, 0, this.defaultColor, this.defaultColor, true, false));
		return rowView;
	}
}
