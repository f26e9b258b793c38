/*
 * Builds the view of one chapter page and wires each verse to its actions. After inflating the
 * page, tiling the background and looking up the book name and chapter number, it reads and splits
 * the chapter file. Without text it shows only the loading view and returns. Otherwise it loads
 * the verse colours, notes, bookmarks and image ids and builds one block of views per verse. Every
 * listener gets this panel, and the root view carries it as its tag.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * One page of the chapter pager: the chapter's verses, or the loading view while its text is not
 * on the device. The views of verse i (zero-based) are children of contentView, the scrolled
 * layout, with fixed ids: its row 50000+i, the row's action panel 60000+i (the row's id + 10000),
 * the colour button 70000+i, the icon row 80000+i and the note row 100000+i.
 */
final class ChapterPanel {
    /** Verse number formats, in the order of fVerseNumStylePrefsArray. */
    private static final String[] NUMBER_FORMATS = {"%d ", "%d. ", "(%d) ", ""};

    final View rootView;
    final LinearLayout contentView;
    final View loadingView;
    /** The localization and the chapter that the colour picker stores for. */
    final long pickerOwner;
    final long pickerTarget;
    final long chapterId;
    final String bookName;
    final int chapterNumber;

    ChapterPanel(Context context, long chapterId, Bitmap background) {
        this.chapterId = chapterId;
        // Copied from the current locale at construction, so this page keeps storing for the
        // localization it was built with even if currentLocale changes later.
        pickerOwner = main.currentLocale.id;
        pickerTarget = chapterId;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.page_chapter, null);
        rootView.setTag(this);
        BitmapDrawable tile = new BitmapDrawable(context.getResources(), background);
        tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        rootView.setBackground(tile);
        contentView = (LinearLayout) rootView.findViewById(R.id.verses);
        loadingView = rootView.findViewById(R.id.loading);

        String dbName = main.currentLocale.dbName;
        long book = main.contentDatabase.getParentId(dbName, chapterId);
        bookName = main.contentDatabase.getItemName(dbName, book);
        // Stored order plus one, so order 0 shows as chapter 1. It is set before the early return,
        // so loading pages have it too.
        chapterNumber = main.contentDatabase.getOrder(dbName, chapterId) + 1;

        String[] verses = AppUtils.splitVerses(AppUtils.readChapterFile(main.chapterPath(chapterId)));
        // A null split means the chapter text is not on the device: contentView stays empty and
        // the verse loop never runs.
        if (verses == null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setOnClickListener(new LoadingClickListener(this, (TextView) loadingView.findViewById(R.id.loading_text)));
            return;
        }
        int count = verses.length;
        // The loop reads colors, notes and bookmarks at every index below count without checks;
        // only images may be null.
        int[] colors = main.annotationStore.getVerseColors(pickerOwner, chapterId, count);
        String[] notes = main.annotationStore.getVerseNotes(pickerOwner, chapterId, count);
        boolean[] bookmarks = main.annotationStore.getBookmarkedVerses(pickerOwner, chapterId, count);
        // The testament number is the order of the book's parent plus one. With the book's order
        // plus one and the chapter number, it keys the image lookup.
        int testament = main.contentDatabase.getOrder(dbName, main.contentDatabase.getParentId(dbName, book)) + 1;
        int[] images = main.imageDataStore.getImageIds(testament, main.contentDatabase.getOrder(dbName, book) + 1, chapterNumber, count);
        // Gap in pixels between verses: verseInterval 0.5, fontSize 20 and 3 px per sp give 30,
        // and the cast truncates any fraction.
        int gap = (int) (AppSettings.verseInterval * AppSettings.fontSize * AppUtils.spToPx(1));

        for (int i = 0; i < count; i++) {
            // built in a holder, then moved into contentView: the rows must be its children,
            // since a row's top is where the page scrolls to for its verse
            LinearLayout block = new LinearLayout(context);
            inflater.inflate(R.layout.row_verse, block, true);

            LinearLayout row = (LinearLayout) block.findViewById(R.id.verse_row);
            // Every block inflates the same layout ids, so each is renumbered by verse index to
            // stay distinct once all rows share contentView; index 2 gives row 50002.
            row.setId(50000 + i);
            // The first row gets no margin, so the gap only separates verses.
            if (i > 0) {
                ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin = gap;
            }
            TextView text = (TextView) row.findViewById(R.id.verse_text);
            // Math.min sends any style above 3 to the empty format, which shows no number; style 1
            // at index 4 gives "5. ". Locale.US keeps the digits ASCII.
            String prefix = String.format(Locale.US, NUMBER_FORMATS[Math.min(AppSettings.verseNumStyle, 3)], i + 1);
            SpannableString numbered = new SpannableString(prefix + verses[i]);
            // Bold covers only the prefix; with the empty format the span has length zero.
            numbered.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setText(numbered);
            AppUtils.applyFont(text, AppSettings.fontName, AppSettings.fontBold);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.fontSize);
            text.setLineSpacing(0, AppSettings.lineSpacing);
            ChapterAdapter.paintRow(row, colors[i]);
            row.setOnClickListener(new ToggleSelectListener(this, row, row));

            if (images != null && images[i] != 0) {
                // Image id 12 gives contentUrl + "images/12.png".
                String url = AppSettings.contentUrl + "images/" + images[i] + ".png";
                ImageView image = (ImageView) block.findViewById(R.id.verse_image);
                image.setVisibility(View.VISIBLE);
                // Picasso loads the image in the background; the row is built without waiting.
                Picasso.get().load(url).into(image);
                image.setOnClickListener(new VerseImageClickListener(url));
            }

            block.findViewById(R.id.verse_icons).setId(80000 + i);
            ImageView noteIcon = (ImageView) block.findViewById(R.id.verse_note_icon);
            if (notes[i] != null) {
                noteIcon.setImageResource(R.drawable.btn_note);
            } else {
                noteIcon.setImageResource(main.darkTheme ? R.drawable.btn_note_disabled_white : R.drawable.btn_note_disabled);
            }
            noteIcon.setOnClickListener(new VerseActionListener(this, i, verses[i], VerseActionListener.NOTE));
            // INVISIBLE, not GONE, so the icon row keeps its layout whether or not the verse is
            // bookmarked.
            block.findViewById(R.id.verse_bookmark_icon).setVisibility(bookmarks[i] ? View.VISIBLE : View.INVISIBLE);

            View noteRow = block.findViewById(R.id.verse_note_row);
            noteRow.setId(100000 + i);
            // Without a note the row is GONE and takes no space.
            noteRow.setVisibility(notes[i] != null ? View.VISIBLE : View.GONE);
            ((TextView) block.findViewById(R.id.verse_note_text)).setText(notes[i]);

            block.findViewById(R.id.verse_panel).setId(60000 + i);
            LinearLayout colorButton = (LinearLayout) block.findViewById(R.id.verse_color);
            colorButton.setId(70000 + i);
            colorButton.setOnClickListener(new LayoutClickListener(this, colorButton, verses[i]));
            block.findViewById(R.id.verse_bookmark).setOnClickListener(new VerseActionListener(this, i, verses[i], VerseActionListener.BOOKMARK));
            block.findViewById(R.id.verse_note).setOnClickListener(new VerseActionListener(this, i, verses[i], VerseActionListener.NOTE));
            block.findViewById(R.id.verse_copy).setOnClickListener(new VerseActionListener(this, i, verses[i], VerseActionListener.COPY));
            block.findViewById(R.id.verse_share).setOnClickListener(new VerseActionListener(this, i, verses[i], VerseActionListener.SHARE));
            // Index 0 each time because removing shifts the rest down; each child is removed
            // before addView, since Android refuses a view that still has a parent.
            while (block.getChildCount() > 0) {
                View child = block.getChildAt(0);
                block.removeViewAt(0);
                contentView.addView(child);
            }
        }
    }
}
