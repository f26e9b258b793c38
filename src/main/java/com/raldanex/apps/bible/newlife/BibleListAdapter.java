/*
 * Fills each row of a list of locale entries with the entry's display name, country and language.
 * Name and country are aligned right for right-to-left entries and left otherwise.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class BibleListAdapter extends ArrayAdapter<main.LocaleEntry> {
	
	private final Context context;
	private main.LocaleEntry[] items;
	
	public BibleListAdapter(Context context, main.LocaleEntry[] items) {
		super(context, R.layout.row_bible_list, items);
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Swaps the array that getView reads rows from and asks the attached list to redraw.
	 */
	public void setItems(main.LocaleEntry[] items){
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {    
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_bible_list, parent, false);
		
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		TextView subTextView = (TextView) rowView.findViewById(R.id.bible_row_additional);
		TextView localeTextView = (TextView) rowView.findViewById(R.id.bible_row_localization);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
		String name = items[position].displayName;
		textView.setText(name);
		subTextView.setText(items[position].country);
		localeTextView.setText(items[position].language);
		// Only the name and country lines follow the entry's direction; the language line keeps
		// the layout's own gravity.
		int gravity = items[position].isRtl ? Gravity.RIGHT : Gravity.LEFT;
		textView.setGravity(gravity);
		subTextView.setGravity(gravity);
			
		return rowView;
	}
}
