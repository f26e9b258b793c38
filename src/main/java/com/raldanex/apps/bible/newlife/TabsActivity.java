/*
 * Shows the user's colours, bookmarks and notes as three pages in a ViewPager, each page selected
 * by a checkbox tab. The three cursors live in static fields that the pages' list adapters read
 * from. onCreate opens the store and loads them, and onPause closes them and resets the store.
 * onResume reopens the store, reloads the cursors and reattaches the pager adapter so that the
 * pages bind to the new cursors. If isReady is false, the activity finishes at once, first
 * starting main if it is not running. Tab clicks and page swipes go to separate listener classes,
 * and the tab look is set through markSelected and markUnselected.
 */
package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Activity contains tabs for annotations: colors, bookmarks, notes.
 */
public class TabsActivity extends AppCompatActivity {
    /**
     * Static, so it always holds the pager of the most recently created instance.
     */
    static ViewPager pager;
    /**
     * One store shared by all instances. It is opened in onCreate, reset in onPause and reopened
     * in onResume.
     */
    public static AnnotationStore store = new AnnotationStore();

    public static Cursor colorCursor;
    public static Cursor bookmarkCursor;
    public static Cursor noteCursor;

    public static boolean isLoaded = false;
    public static boolean isReady = false;
    public static boolean isSelectionMode = false;
    public static boolean selectionLocked = false;

    TabsPagerAdapter pagerAdapter = null;

    /**
     * The active tab is disabled so it cannot be clicked again while showing, and its underline
     * turns green.
     */
    void markSelected(CheckBox tab, View bottom) {
        tab.setChecked(true);
        tab.setEnabled(false);
        tab.setTextColor(getResources().getColor(R.color.white_color));
        bottom.setBackgroundColor(getResources().getColor(R.color.green_clear));
    }

    /**
     * Restores a tab to clickable and unchecked, with dark text and a faint underline.
     */
    final void markUnselected(CheckBox tab, View bottom) {
        tab.setChecked(false);
        tab.setEnabled(true);
        tab.setTextColor(getResources().getColor(R.color.black_color));
        bottom.setBackgroundColor(getResources().getColor(R.color.black15Alfa));
    }

    /**
     * Each field is nulled after closing, so instantiateItem sees null rather than a closed
     * cursor, and a second call closes nothing twice.
     */
    private static void closeCursors() {
        if (colorCursor != null) {
            colorCursor.close();
        }
        colorCursor = null;
        if (bookmarkCursor != null) {
            bookmarkCursor.close();
        }
        bookmarkCursor = null;
        if (noteCursor != null) {
            noteCursor.close();
        }
        noteCursor = null;
    }

    /**
     * The cursors being replaced are not closed here. onPause, and onResume itself, close them
     * before onResume calls this again.
     */
    static void reloadCursors() {
        // All three cursors are queried for main.currentLocale.id, so a locale change shows up at
        // the next reload.
        colorCursor = store.getColors(main.currentLocale.id);
        bookmarkCursor = store.getBookmarks(main.currentLocale.id);
        noteCursor = store.getNotes(main.currentLocale.id);
    }

    /**
     * Builds a confirmation dialog from a layout that contains a checkbox. The Yes listener
     * receives the tab id, list, empty text and checkbox; the No listener receives the checkbox.
     * show() does not block, so any deletion happens inside those listeners.
     */
    public void showDeleteDialog(int currentTabId, ListView tabListView, TextView txt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TabsActivity.this);
        LayoutInflater inflater = LayoutInflater.from(TabsActivity.this);
        View dialogLayout = inflater.inflate(R.layout.alerts_delete_warning, null);
        builder.setView(dialogLayout);
        builder.setTitle(getString(R.string.app_delete_confirmation_title));
        builder.setInverseBackgroundForced(true);

        CheckBox chkDeleteCheckBox;
        chkDeleteCheckBox = (CheckBox) dialogLayout.findViewById(R.id.checkBox);
        DialogInterface.OnClickListener dialogClickListener = new DeleteConfirmListener(this, tabListView, currentTabId, txt, chkDeleteCheckBox);
        builder.setPositiveButton(getString(R.string.app_yes), dialogClickListener);
        builder.setNegativeButton(getString(R.string.app_no), new DeleteCancelListener(this, chkDeleteCheckBox));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without isReady, no UI is built. main is started only when it is not already running.
        // Any exception from that is swallowed, and finish still runs.
        if (!isReady) {
            if (!main.isRunning) {
                try {
                    Intent backIntent = new Intent(TabsActivity.this, main.class);
                    setResult(1001, backIntent);
                    startActivity(backIntent);
                } catch (Exception e) {
                }
            }
            this.finish();
            return;

        }
        // Load the layout
        getSupportActionBar().hide();
        AppUtils.setStatusBarColor(TabsActivity.this, main.appContext.getResources().getColor(R.color.black75Alfa));
        LayoutInflater inflater = (LayoutInflater) main.appContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The action bar is inflated without a parent and then added into ll_ab after the content
        // view exists.
        LinearLayout aBar = (LinearLayout) inflater.inflate(R.layout.action_bar_tabs, null);
        setContentView(R.layout.activities_tabs);
        AppUtils.setGradientBackgroundColors(aBar, main.appContext.getResources().getColor(R.color.main_bk_start3), main.appContext.getResources().getColor(R.color.white_color));

        LinearLayout ll_ab = (LinearLayout) findViewById(R.id.ll_ab);
        ll_ab.addView(aBar);

        setupActionBarButtons();
        selectionLocked = false;

        // which tab will be active
        int selectedTabId = 0;
        // Bundle.getInt gives 0 when "tab" is missing, so the colours page is the default. A value
        // outside 0–2 matches no case below and leaves all three tabs as the layout defines them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedTabId = extras.getInt("tab");
        }

        // set the pager and the pager adapter
        pager = (ViewPager) findViewById(R.id.pager);
        AppUtils.setGradientBackground(pager);

        // The pager adapter uses only the length of this array, which sets the page count to
        // three.
        int[] tabIds = new int[]{0, 1, 2};

        // tabs
        final CheckBox colorsTab = (CheckBox) findViewById(R.id.tab_colors);
        final CheckBox bookmarksTab = (CheckBox) findViewById(R.id.tab_bookmarks);
        final CheckBox notesTab = (CheckBox) findViewById(R.id.tab_notes);

        // tab underlines
        final View colorsTabBottom = findViewById(R.id.underline_colors);
        final View bookmarksTabBottom = findViewById(R.id.underline_bookmarks);
        final View notesTabBottom = findViewById(R.id.underline_notes);

        // Listening to tab Color Selected
        colorsTab.setOnClickListener(
                new TabZeroClickListener(this, colorsTab, colorsTabBottom, bookmarksTab, bookmarksTabBottom, notesTab, notesTabBottom)
        );

        // Listening to tab Bookmark Selected
        bookmarksTab.setOnClickListener(
                new TabOneClickListener(this, bookmarksTab, bookmarksTabBottom, colorsTab, colorsTabBottom, notesTab, notesTabBottom)
        );

        // Listening to tab notes Selected
        notesTab.setOnClickListener(
                new TabTwoClickListener(this, notesTab, notesTabBottom, colorsTab, colorsTabBottom, bookmarksTab, bookmarksTabBottom)
        );

        // set the current item
        switch (selectedTabId) {
            case 0:
                markSelected(colorsTab, colorsTabBottom);
                markUnselected(bookmarksTab, bookmarksTabBottom);
                markUnselected(notesTab, notesTabBottom);
                break;
            case 1:
                markSelected(bookmarksTab, bookmarksTabBottom);
                markUnselected(colorsTab, colorsTabBottom);
                markUnselected(notesTab, notesTabBottom);
                break;
            case 2:
                markSelected(notesTab, notesTabBottom);
                markUnselected(colorsTab, colorsTabBottom);
                markUnselected(bookmarksTab, bookmarksTabBottom);
                break;
        }

        // The store must be open and the cursors loaded before the adapter is created, because
        // instantiateItem reads the static cursors.
        store.open(this);
        store.ensureOpen();
        reloadCursors();

        // set the pager adapter
        pagerAdapter = new TabsPagerAdapter(this, tabIds);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(selectedTabId);
        // A limit above the three pages keeps every page built, so swiping never destroys and
        // recreates one.
        pager.setOffscreenPageLimit(5);

        pager.addOnPageChangeListener(
                new TabPageChangeListener(this, colorsTab, colorsTabBottom, bookmarksTab, bookmarksTabBottom, notesTab, notesTabBottom)
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cursors are closed before the store is reset, so none is left reading from a reset
        // store.
        closeCursors();
        store.resetDatabase();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause reset the store, so it is reopened before the cursors are queried again.
        store.ensureOpen();
        // the first resume replaces the cursors that onCreate loaded
        closeCursors();
        reloadCursors();
        // Pages built before a pause hold the cursors it closed; setting the adapter again builds
        // them from the new ones.
        int page = pager.getCurrentItem();
        pager.setAdapter(pagerAdapter);
        // The page is saved before and restored after, because setting an adapter returns the
        // pager to its first page.
        pager.setCurrentItem(page);
    }

    void setupActionBarButtons() {
        // back / home
        LinearLayout ab_ll_home = (LinearLayout) findViewById(R.id.ab_ll_home);
        // Each action-bar button gets its own listener that holds this activity.
        LinearLayout ab_ll_select = (LinearLayout) findViewById(R.id.ab_ll_select);
        LinearLayout ab_ll_delete = (LinearLayout) findViewById(R.id.ab_ll_delete);

        ab_ll_home.setOnClickListener(new HomeButtonClickListener(this));
        ab_ll_select.setOnClickListener(new SelectButtonClickListener(this));
        ab_ll_delete.setOnClickListener(new DeleteButtonClickListener(this));
    }

    /**
     * Builds one list page per position and records it in views by position, so that getViewAt can
     * find pages that currently exist.
     */
    public class TabsPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        LayoutInflater inflater;
        SparseArray<View> views = new SparseArray<View>();
        int[] tabIds = null;

        public TabsPagerAdapter(Context c, int[] tabs) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tabIds = tabs;
        }

        @Override
        public int getCount() {
            return tabIds != null ? tabIds.length : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 shows colours, 1 bookmarks and 2 notes. A list adapter is attached only
            // when that cursor has rows.
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.tabs_pager_item, container, false);
            Cursor cursor = null;

            ListView tabListView = (ListView) layout.findViewById(R.id.list);
            TextView emptyTabTxt = (TextView) layout.findViewById(R.id.txt);
            // set the cursor
            switch (position) {
                case 0:
                    cursor = colorCursor;
                    if ((cursor != null) && (cursor.getCount() > 0)) {
                        SimpleCursorAdapter adapter = new ColorCursorAdapter(R.layout.row_color, cursor, tabListView);
                        tabListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    cursor = bookmarkCursor;
                    if ((cursor != null) && (cursor.getCount() > 0)) {
                        SimpleCursorAdapter adapter = new BookmarkCursorAdapter(R.layout.row_bookmark, cursor, tabListView);
                        tabListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    cursor = noteCursor;
                    if ((cursor != null) && (cursor.getCount() > 0)) {
                        SimpleCursorAdapter adapter = new NoteCursorAdapter(R.layout.row_note, cursor, tabListView);
                        tabListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

            // empty
            boolean isEmpty = cursor == null || cursor.getCount() == 0;

            // show either the list or the empty text
            if (isEmpty) {
                tabListView.setVisibility(View.GONE);
                emptyTabTxt.setVisibility(View.VISIBLE);
            } else {
                // Empty pages get no selection or click listeners, because their list is hidden.
                tabListView.setMultiChoiceModeListener(new TabMultiChoiceListener(this));
                tabListView.setOnItemClickListener(new TabItemClickListener(this, position));
                tabListView.setVisibility(View.VISIBLE);
                emptyTabTxt.setVisibility(View.GONE);
            }

            container.addView(layout);
            // Kept in step with destroyItem, so getViewAt returns null for pages that no longer
            // exist.
            views.put(position, layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
            views.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public View getViewAt(int pos) {
            // -1 gives null. SparseArray.get also returns null for positions never instantiated or
            // already destroyed.
            return (pos != -1) ? views.get(pos) : null;
        }
    }

    /**
     * Rows of the colors page (cursor of AnnotationStore.getColors), each with a swatch of its
     * colour.
     */
    public class ColorCursorAdapter extends SimpleCursorAdapter {
        public ColorCursorAdapter(int layout, Cursor c, ListView listView) {
            // Flags 0 registers no content observer. The list therefore changes only when the
            // cursors are reloaded and the pager is rebuilt.
            super(listView.getContext(), layout, c, new String[]{"parent", "current", "verse_text"},
                    new int[]{R.id.parent, R.id.current, R.id.verse_text}, 0);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
            // After the standard text binding, the row's color column integer is used directly as
            // the swatch background colour.
            view.findViewById(R.id.color).setBackgroundColor(cursor.getInt(cursor.getColumnIndex("color")));
        }
    }

    /**
     * Rows of the bookmarks page (cursor of AnnotationStore.getBookmarks).
     */
    public class BookmarkCursorAdapter extends SimpleCursorAdapter {
        public BookmarkCursorAdapter(int layout, Cursor c, ListView listView) {
            // Maps the same three text columns as the colours page, with no extra binding.
            super(listView.getContext(), layout, c, new String[]{"parent", "current", "verse_text"},
                    new int[]{R.id.parent, R.id.current, R.id.verse_text}, 0);
        }
    }

    /**
     * Rows of the notes page (cursor of AnnotationStore.getNotes): the note and the verse it
     * belongs to.
     */
    public class NoteCursorAdapter extends SimpleCursorAdapter {
        public NoteCursorAdapter(int layout, Cursor c, ListView listView) {
            // Adds note_text to the columns used by the other pages, so each row shows the note
            // above its verse.
            super(listView.getContext(), layout, c, new String[]{"parent", "current", "note_text", "verse_text"},
                    new int[]{R.id.parent, R.id.current, R.id.note_text, R.id.verse_text}, 0);
        }
    }
}
