/*
 * Builds each row of a font menu list. The item string gives the shown name, and a leading
 * "Header!" marks a title row. The row at selectedPosition gets a highlight and a checked icon.
 * Seven named fonts are handled apart: their icon container depends on ads and the unlock setting,
 * and their unselected rows are dimmed while fonts are locked. The three colors are read from
 * resources once in the constructor and reused for every row.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class FontMenuAdapter extends ArrayAdapter<String> {
	private final Context context;
	private String[] items;
	private ListView listView;
	private int selectedPosition;
	private boolean enabledFlag;
	int highlightColor;
	int dimColor;
	int transparentColor;

	public FontMenuAdapter(Context context, String[] items, ListView listView,
			int selectedPosition, boolean enabledFlag) {
		super(context, R.layout.row_menu, items);
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.selectedPosition = selectedPosition;
		this.enabledFlag = enabledFlag;
		highlightColor = context.getResources().getColor(R.color.skyblue25Alfa);
		dimColor = context.getResources().getColor(R.color.black3Alfa);
		transparentColor = context.getResources()
				.getColor(R.color.transparent);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; convertView is never reused.
		View rowView = inflater.inflate(R.layout.row_font_menu, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.name);
		LinearLayout iconContainer = (LinearLayout) rowView
				.findViewById(R.id.icon_container);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
		boolean titleFlag = false;
		String menuItemText = items[position];
		// The font is applied from the raw item string, before the "Header!" prefix and the
		// extension are removed.
		AppUtils.applyFont(textView, menuItemText, false);
		if (menuItemText.indexOf("Header!") == 0) {
			titleFlag = true;
			menuItemText = menuItemText.replaceAll("Header!", "");
		}
		// Cuts at the first dot, so "Ubuntu.ttf" shows as "Ubuntu"; the font name checks below
		// compare against this trimmed text.
		if (menuItemText.indexOf(".") != -1) {
			menuItemText = menuItemText.substring(0,
					menuItemText.indexOf("."));
		}

		textView.setText(menuItemText);
		if (menuItemText.equals("Caveat") || menuItemText.equals("Exo2")
				|| menuItemText.equals("Manrope")
				|| menuItemText.equals("Merriweather")
				|| menuItemText.equals("Muli")
				|| menuItemText.equals("OldStandardTT")
				|| menuItemText.equals("Ubuntu")) {
			// For these fonts the icon container is visible only while ads are enabled and fonts
			// are not unlocked, whatever the selection.
			if (!AdController.getAdsEnabled() || AppSettings.fontsUnlocked) {
				iconContainer.setVisibility(View.GONE);
			} else {
				iconContainer.setVisibility(View.VISIBLE);
			}
		} else {
			// For every other item the icon container marks the selection and is visible only on
			// the selected row.
			if (this.selectedPosition == position) {
				iconContainer.setVisibility(View.VISIBLE);
			} else {
				iconContainer.setVisibility(View.GONE);
			}
		}

		if (!titleFlag) {
			if (this.selectedPosition == position) {
				rowView.setBackground(AppUtils.createTintedButtonBackground(
						0, 0, highlightColor, highlightColor,
						true, false));
				imageView.setImageDrawable(main.appContext.getResources()
						.getDrawable(R.drawable.btn_checkbox_checked_true));
			} else {
				int backColor = transparentColor;
				if (menuItemText.equals("Caveat")
						|| menuItemText.equals("Exo2")
						|| menuItemText.equals("Manrope")
						|| menuItemText.equals("Merriweather")
						|| menuItemText.equals("Muli")
						|| menuItemText.equals("OldStandardTT")
						|| menuItemText.equals("Ubuntu")) {
					if (!AppSettings.fontsUnlocked) {
						backColor = dimColor;
					} else {
						backColor = transparentColor;
					}
				}
				rowView.setBackground(AppUtils.createTintedButtonBackground(
						0, 0, backColor, backColor, true,
						false));
			}
		} else {
			// Title rows get fixed text and background colors and never the selection highlight.
			textView.setTextColor(main.appContext.getResources().getColor(
					R.color.black_color));
			rowView.setBackgroundColor(main.appContext.getResources().getColor(
					R.color.ab_light_color));
		}

		return rowView;
	}
}
