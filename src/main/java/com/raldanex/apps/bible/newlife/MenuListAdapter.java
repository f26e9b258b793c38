package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Navigation list adapter; recycled rows keep their views in a ViewHolder stored in the row's tag.
 */
public class MenuListAdapter extends BaseAdapter {
	
	Context context;
	ArrayList<main.TreeItem> items;
	LayoutInflater inflater;
	
	private class ViewHolder {
		TextView name;
		ImageView icon;
	}

	MenuListAdapter(Context context, ArrayList<main.TreeItem> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Returns the item's own id, not its position; the home row has id -1.
	 */
	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		main.TreeItem currentItem = (main.TreeItem) getItem(position);
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// Inflated without a parent, so the row root's layout params are not applied.
			convertView = mInflater.inflate(R.layout.row_menu, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Items at or below navDepth are drawn in normal weight; items above it are bold.
		if(currentItem.depth >= AppSettings.navDepth) {
			holder.name.setTypeface(null,Typeface.NORMAL);
		} else {
		  	holder.name.setTypeface(null, Typeface.BOLD);	
		}
		holder.name.setText(currentItem.name);
		// Re-syncs the list's checked state with selectedNodeId each time a row is bound.
		if(currentItem.id == AppSettings.selectedNodeId) {
			((ListView)parent).setItemChecked(position, true);
		} else {
			((ListView)parent).setItemChecked(position, false);
		}
		//set an icon for home, bible and chapter rows
		if(currentItem.id == -1) {
			// Home is id -1, levels below 3 get the bible icon and level 3 the chapter icon.
			// Deeper levels show no icon.
			holder.icon.setImageResource(R.drawable.home);
		} else if(currentItem.depth < 3){
			holder.icon.setImageResource(R.drawable.bible);
		}else if(currentItem.depth == 3){
			holder.icon.setImageResource(R.drawable.chapter);
		}else{
			holder.icon.setImageDrawable(null);
		}
		
		return convertView;
	}
		
}
