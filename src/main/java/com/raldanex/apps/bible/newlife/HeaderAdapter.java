/*
 * Displays an array of Verse rows with a label, an icon, and indicators for read, noted and
 * bookmarked. The array is kept in its own field, and getCount and getView read only that field.
 * setItems therefore swaps the list and redraws it without touching the list held by ArrayAdapter.
 * Each row wires its note, bookmark and read areas to listener objects that receive this adapter
 * and the row's verse.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adapter for header rows
 */
public class HeaderAdapter extends ArrayAdapter<main.Verse> {
    private final Context context;
    private main.Verse[] items;

    public HeaderAdapter(Context c, main.Verse[] items) {
        super(c, R.layout.row_header, items);
        this.context = c;
        this.items = items;
    }

    public long getItemIdAt(int position) {
        // Returns -1 when there are no items or the position is past the end of the array.
        return (items != null && items.length > position) ? items[position].id : -1;
    }

    public void setItems(main.Verse[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the count from the field so that arrays set through setItems take effect.
        return (items != null) ? items.length : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is never reused. Each indicator
        // therefore starts from its layout default, which is why only active flags are set below.
        View rowView = inflater.inflate(R.layout.row_header, parent, false);

        TextView labelView = (TextView) rowView.findViewById(R.id.label);
        ImageView iconView = (ImageView) rowView.findViewById(R.id.icon);
        ImageView noteView = (ImageView) rowView.findViewById(R.id.note);
        ImageView bookmarkView = (ImageView) rowView.findViewById(R.id.bookmark);
        ImageView selectedView = (ImageView) rowView.findViewById(R.id.read);
        LinearLayout noteImageLayout = (LinearLayout) rowView.findViewById(R.id.ll_note);
        LinearLayout bookmarkImageLayout = (LinearLayout) rowView.findViewById(R.id.ll_bookmark);
        LinearLayout selectedImageLayout = (LinearLayout) rowView.findViewById(R.id.ll_read);
        LinearLayout row = (LinearLayout) rowView.findViewById(R.id.row);

        if (items != null) {
            main.Verse item = items[position];
            labelView.setText(item.text);

            int checkColor = main.appContext.getResources().getColor(R.color.black10Alfa);
            int uncheckColor = main.appContext.getResources().getColor(R.color.transparent);

            android.graphics.drawable.Drawable d = null;

            // Read rows get a uniform checkColor fill, and all others get a transparent one.
            d = item.read ? AppUtils.createButtonBackground(0, 0, checkColor, checkColor) : AppUtils.createButtonBackground(0, 0, uncheckColor, uncheckColor);

            row.setBackground(d);
            if (item.read) selectedView.setImageResource(R.drawable.list_read_active);
            if (item.noted) noteView.setImageResource(R.drawable.list_note_active);
            if (item.bookmarked) bookmarkView.setImageResource(R.drawable.list_bookmark_active);

            // The chapter icon is shown only at navigation depth 2; every other depth shows the
            // bible icon.
            iconView.setImageResource((AppSettings.navDepth != 2) ? R.drawable.bible : R.drawable.chapter);

            // note click handler
            noteImageLayout.setOnClickListener(new ActionClickListener(this, item));

            // bookmark click handler
            bookmarkImageLayout.setOnClickListener(new FavoriteToggleListener(this, item));

            // read state toggle handler
            selectedImageLayout.setOnClickListener(new SelectRowClickListener(this, row, item));
        }

        return rowView;
    }
}
