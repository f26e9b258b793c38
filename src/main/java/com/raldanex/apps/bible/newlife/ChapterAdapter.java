package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The chapter pager's pages, one per chapter id (see ChapterPanel).
 */
public class ChapterAdapter extends PagerAdapter {
    private final Context context;
    private final long[] ids;
    private final Bitmap background;
    /** Pages currently built, by chapter id. */
    private final SparseArray<ChapterPanel> pages = new SparseArray<ChapterPanel>();

    ChapterAdapter(Context context, long[] ids) {
        this.context = context;
        this.ids = ids;
        // the page background: the theme's "_x" drawable with the background settings applied
        Resources r = context.getResources();
        Bitmap image = BitmapFactory.decodeResource(r, r.getIdentifier("drawable/" + AppSettings.background + "_x", null, context.getPackageName()));
        if (AppSettings.bkBrightness != 0 || AppSettings.bkScale != 1) {
            image = AppUtils.adjustContrast(image, AppSettings.bkScale, AppSettings.bkBrightness);
        }
        if (AppSettings.bkHue != 0) {
            image = AppUtils.hueRotate(image, AppSettings.bkHue);
        }
        background = image;
        // new pages start with no verse selected
        main.selectedCount = 0;
        main.selectedVerses.clear();
        main.setMode(1);
        main.updatePanel(1);
    }

    @Override
    public int getCount() {
        return ids != null ? ids.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChapterPanel panel = new ChapterPanel(context, ids[position], background);
        container.addView(panel.rootView);
        pages.put((int) ids[position], panel);
        if (ids[position] == AppSettings.selectedNodeId && main.pendingVerse != -1) {
            panel.rootView.post(new ScrollToVerseTask(panel));
        }
        return panel.rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove((int) ids[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** The page of a chapter, or null while it is not built. */
    public View getPageView(int chapterId) {
        ChapterPanel panel = pages.get(chapterId);
        return panel != null ? panel.rootView : null;
    }

    /**
     * Gives a verse row its highlight colour (0 for none) and a text colour that reads on it;
     * selected, the row keeps the colour and gets the dashed outline.
     */
    static void paintRow(View row, int color) {
        int fill = color != 0 ? color : main.instance.getResources().getColor(R.color.transparent);
        row.setBackground(AppUtils.createTintedButtonBackground(4, 1, fill, fill, false, false));
        ((TextView) row.findViewById(R.id.verse_text)).setTextColor(AppUtils.getContrastTextColor(fill));
    }

    /** Repaints a verse of a chapter whose page is built. */
    static void paintVerse(long chapterId, int verse, int color) {
        View page = main.chapterAdapter != null ? main.chapterAdapter.getPageView((int) chapterId) : null;
        if (page != null) {
            paintRow(page.findViewById(verse + 50000), color);
        }
    }
}
