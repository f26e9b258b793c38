package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.raldanex.apps.bible.newlife.transformers.DepthPageTransformer;
import com.raldanex.apps.bible.newlife.transformers.FadeAlphaPageTransformer;
import com.raldanex.apps.bible.newlife.transformers.FlipPageTransformer;
import com.raldanex.apps.bible.newlife.transformers.NoTransformPageTransformer;
import com.raldanex.apps.bible.newlife.transformers.ParallaxPageTransformer;
import com.raldanex.apps.bible.newlife.transformers.RotatePageTransformer;
import com.raldanex.apps.bible.newlife.transformers.ScrollXPageTransformer;
import com.raldanex.apps.bible.newlife.transformers.SlidePageTransformer;
import com.raldanex.apps.bible.newlife.transformers.ZoomFadePageTransformer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

/**
 * The launcher screen: the home list of localizations, the header list of a localization's tree
 * (depth 0 to 2) and the pager of chapters (depth 3). Its static members are the state that the
 * other screens and the listeners share.
 */
public class main extends AppCompatActivity {
    static main instance;
    static Context context;
    static Context appContext;
    static AppSettings settings;
    static Dialogs dialogs;

    static boolean isRunning = false;
    /** Cleared by the preferences screen, so onResume rebuilds the pages with the new settings. */
    static boolean isActive = false;
    static boolean dataChanged = false;
    static boolean toggleChanged = false;
    static boolean darkTheme = false;
    static int defaultTextColor;

    static ContentDatabase contentDatabase = new ContentDatabase();
    static AnnotationStore annotationStore = new AnnotationStore();
    static ImageDataStore imageDataStore = new ImageDataStore();

    static LocaleEntry currentLocale;
    static LocaleEntry[] locales;
    /** Ids of all chapters of the current localization, in reading order. */
    static long[] chapterIds = new long[0];

    static ViewPager pager;
    static ChapterAdapter chapterAdapter;
    static ListView homeList;
    static ListView headerList;
    static BibleListAdapter bibleListAdapter;
    static HeaderAdapter headerAdapter;
    /** First visible rows of the header list, one per level drilled down. */
    static Stack<Integer> positionStack = new Stack<Integer>();
    /** Verse to scroll to once its chapter page exists; -1 for none. */
    static int pendingVerse = -1;
    static int selectedIndex = AdapterView.INVALID_POSITION;
    static int selectedCount = 0;
    static ArrayList<Integer> selectedVerses = new ArrayList<Integer>();
    static View panelView;
    static Dialog bookDialog;
    static CrossPromo crossPromo;

    static String storagePath;
    static String dataFolder;
    static String shareFolder;
    static String imagesFolder;
    static String backupDir;

    private static TextView titleView;
    private static View backButton, navButton, fontButton, marksButton, prefsButton, menuButton;

    private static final long DAY = 24L * 60 * 60 * 1000;

    static class LocaleEntry {
        long id;
        String displayName;
        String language;
        String country;
        String dbName;
        long firstId;
        long rootId;
        String unitPrefix;
        String unitSuffix;
        boolean isRtl;
        boolean isDefault;
        String fileName;
        boolean isHidden;
        boolean placed;
    }

    static class TreeItem {
        long id;
        long depth;
        String name;
    }

    static class ItemInfo {
        long id;
        long parentId;
        String label;
        String name;
    }

    static class Verse {
        long id;
        String text;
        boolean read;
        boolean bookmarked;
        boolean noted;
    }

    /** Another app of the makers, offered now and then in a dialog. */
    static class CrossPromo {
        long id;
        String title;
        String description;
        String appUrl;
        String iconUrl;
        String screen1Url;
        String screen2Url;
        String screen3Url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        appContext = getApplicationContext();
        isRunning = true;
        isActive = true;
        getSupportActionBar().hide();

        settings = new AppSettings(this);
        storagePath = AppUtils.getExternalStoragePath();
        if (storagePath.length() == 0) {
            storagePath = getFilesDir().getPath() + "/";
        }
        dataFolder = storagePath + "data";
        shareFolder = storagePath + "images";
        imagesFolder = shareFolder;
        backupDir = storagePath + "backup";

        contentDatabase.init(this);
        annotationStore.open(this);
        imageDataStore.initDatabase(this);
        dialogs = new Dialogs(this);
        AdController.setAdsEnabled(!AppSettings.isPurchased);
        BillingHelper.setup(this);

        setContentView(R.layout.activities_main);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.black75Alfa));
        AppUtils.setGradientBackgroundColors(findViewById(R.id.main_bar), getResources().getColor(R.color.main_bk_start3), getResources().getColor(R.color.white_color));
        titleView = (TextView) findViewById(R.id.main_title);
        backButton = findViewById(R.id.main_back);
        navButton = findViewById(R.id.main_nav);
        fontButton = findViewById(R.id.main_font);
        marksButton = findViewById(R.id.main_marks);
        prefsButton = findViewById(R.id.main_prefs);
        menuButton = findViewById(R.id.main_menu);
        MainBarClickListener barListener = new MainBarClickListener();
        for (View button : new View[] {backButton, navButton, fontButton, marksButton, prefsButton, menuButton}) {
            button.setOnClickListener(barListener);
        }

        panelView = findViewById(R.id.main_panel);
        TextView largeText = (TextView) findViewById(R.id.panel_large_text);
        largeText.setOnClickListener(new PanelSwitchListener(largeText, (TextView) findViewById(R.id.panel_hint),
                (TextView) findViewById(R.id.panel_remember), (TextView) findViewById(R.id.panel_remember_hint),
                (TextView) findViewById(R.id.panel_command)));

        homeList = (ListView) findViewById(R.id.home_list);
        locales = contentDatabase.getLocalizations();
        bibleListAdapter = new BibleListAdapter(this, locales);
        homeList.setAdapter(bibleListAdapter);
        homeList.setOnItemClickListener(new BookItemClickListener(this));

        headerList = (ListView) findViewById(R.id.header_list);
        headerAdapter = new HeaderAdapter(this, new Verse[0]);
        headerList.setAdapter(headerAdapter);
        headerList.setOnItemClickListener(VerseListMenus.verseClickListener);
        headerList.setOnItemLongClickListener(VerseListMenus.verseLongClickListener);
        AppUtils.setGradientBackground(headerList);

        pager = (ViewPager) findViewById(R.id.chapter_pager);
        pager.addOnPageChangeListener(new ChapterPageChangeListener());

        String[] promo = getResources().getStringArray(R.array.app_main_cross_promo);
        crossPromo = new CrossPromo();
        crossPromo.id = Long.parseLong(promo[0]);
        crossPromo.title = promo[1];
        crossPromo.description = promo[2];
        crossPromo.appUrl = promo[3];
        crossPromo.iconUrl = AppSettings.contentUrl + "promo/icon.png";
        crossPromo.screen1Url = AppSettings.contentUrl + "promo/screen1.png";
        crossPromo.screen2Url = AppSettings.contentUrl + "promo/screen2.png";
        crossPromo.screen3Url = AppSettings.contentUrl + "promo/screen3.png";

        applySettings();
        loadLocale();
        if (AppSettings.navDepth >= 0) {
            openChapter(AppSettings.selectedNodeId, -1);
        }

        // a data item from the watch starts the app on a chapter
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("wear_action_type")) {
            AppSettings.selectedBibleId = extras.getLong("bid");
            loadLocale();
            openChapter(extras.getLong("cid"), -1);
        }

        backupIfDue();
        AppUtils.deleteOldShareImages();
        updateButtons(1);
        refresh();
        showStartDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a screen that changed settings or annotations: reload what shows them.
        if (dataChanged || toggleChanged || !isActive) {
            dataChanged = false;
            toggleChanged = false;
            isActive = true;
            applySettings();
            if (AppSettings.navDepth >= 0) {
                openChapter(AppSettings.selectedNodeId, -1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        settings.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            isRunning = false;
        }
    }

    /** Back goes up one level, from the top level to home, and from home out of the app. */
    @Override
    public void onBackPressed() {
        if (AppSettings.navDepth <= -1) {
            exitApp();
        } else if (AppSettings.navDepth == 0) {
            showHome();
        } else {
            AppSettings.navDepth--;
            AppSettings.selectedNodeId = contentDatabase.getParentId(currentLocale.dbName, AppSettings.selectedNodeId);
            headerAdapter.setItems(contentDatabase.getChildren(currentLocale.dbName, AppSettings.selectedNodeId));
            if (!positionStack.isEmpty()) {
                headerList.setSelection(positionStack.pop());
            }
            updateButtons(1);
            refresh();
        }
    }

    /**
     * Theme colours and the page animation from the settings.
     */
    private static void applySettings() {
        darkTheme = AppSettings.background.startsWith("dark");
        // makeGrayColor gives dark grey with true, so light backgrounds get dark text
        defaultTextColor = AppUtils.makeGrayColor(!darkTheme, AppSettings.fontBrightness);
        ViewPager.PageTransformer transformer;
        // the order of array_animation
        switch (AppSettings.pagerAnimation) {
            case 1: transformer = new DepthPageTransformer(); break;
            case 2: transformer = new ZoomFadePageTransformer(); break;
            case 3: transformer = new FadeAlphaPageTransformer(); break;
            case 4: transformer = new FlipPageTransformer(); break;
            case 5: transformer = new ParallaxPageTransformer(); break;
            case 6: transformer = new RotatePageTransformer(); break;
            case 7: transformer = new ScrollXPageTransformer(); break;
            case 8: transformer = new SlidePageTransformer(); break;
            default: transformer = new NoTransformPageTransformer(); break;
        }
        pager.setPageTransformer(false, transformer);
    }

    /** Takes the localization of AppSettings.selectedBibleId and its chapter ids. */
    private static void loadLocale() {
        resetSelection();
        chapterIds = contentDatabase.getGrandchildIds(currentLocale.dbName, currentLocale.rootId);
    }

    /**
     * Drops the verse selection and the drill-down positions, and makes the localization of
     * AppSettings.selectedBibleId current (the first of the home list when it is unknown).
     */
    static void resetSelection() {
        selectedCount = 0;
        selectedVerses.clear();
        positionStack.clear();
        pendingVerse = -1;
        currentLocale = locales[0];
        for (LocaleEntry entry : locales) {
            if (entry.id == AppSettings.selectedBibleId) {
                currentLocale = entry;
            }
        }
        AppSettings.selectedBibleId = currentLocale.id;
        setMode(1);
        updatePanel(1);
    }

    /**
     * Shows the record: a chapter as its page, scrolled to the verse (-1 for none), anything
     * higher as the header list of its children.
     */
    static void openChapter(long recId, int verse) {
        AppSettings.navDepth = contentDatabase.getPosition(currentLocale.dbName, recId);
        AppSettings.selectedNodeId = recId;
        if (AppSettings.navDepth == 3) {
            pendingVerse = verse;
            chapterAdapter = new ChapterAdapter(context, chapterIds);
            pager.setAdapter(chapterAdapter);
            for (int i = 0; i < chapterIds.length; i++) {
                if (chapterIds[i] == recId) {
                    pager.setCurrentItem(i, false);
                    break;
                }
            }
        } else if (AppSettings.navDepth >= 0) {
            headerAdapter.setItems(contentDatabase.getChildren(currentLocale.dbName, recId));
        }
        updateButtons(1);
        refresh();
    }

    /** Shows the list that belongs to AppSettings.navDepth and the matching title. */
    static void refresh() {
        int depth = AppSettings.navDepth;
        homeList.setVisibility(depth == -1 ? View.VISIBLE : View.GONE);
        headerList.setVisibility(depth >= 0 && depth < 3 ? View.VISIBLE : View.GONE);
        pager.setVisibility(depth == 3 ? View.VISIBLE : View.GONE);
        updateTitle(depth == -1 ? 0 : 1);
    }

    /** Mode 0 shows the app's name; otherwise the name of the selected node. */
    static void updateTitle(int mode) {
        String title = instance.getString(R.string.app_name);
        if (mode != 0 && AppSettings.navDepth == 3) {
            long book = contentDatabase.getParentId(currentLocale.dbName, AppSettings.selectedNodeId);
            title = contentDatabase.getItemName(currentLocale.dbName, book) + " "
                    + (contentDatabase.getOrder(currentLocale.dbName, AppSettings.selectedNodeId) + 1);
        } else if (mode != 0 && AppSettings.navDepth >= 0) {
            title = contentDatabase.getItemName(currentLocale.dbName, AppSettings.selectedNodeId);
        }
        titleView.setText(title);
    }

    /** Mode 1 is reading, mode 2 selecting verses; the list of AppSettings.navDepth shows. */
    static void setMode(int mode) {
        updateButtons(mode);
        refresh();
    }

    /** Mode 2 shows the selection panel (when the settings allow it); any other mode hides it. */
    static void updatePanel(int mode) {
        panelView.setVisibility(mode == 2 && AppSettings.showPanel ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar's buttons for the depth shown; while verses are selected (mode 2) only back and
     * the font stay.
     */
    static void updateButtons(int mode) {
        int depth = AppSettings.navDepth;
        boolean reading = mode != 2;
        backButton.setVisibility(depth >= 0 ? View.VISIBLE : View.GONE);
        navButton.setVisibility(reading && depth >= 0 ? View.VISIBLE : View.GONE);
        fontButton.setVisibility(depth == 3 ? View.VISIBLE : View.GONE);
        marksButton.setVisibility(reading ? View.VISIBLE : View.GONE);
        prefsButton.setVisibility(reading ? View.VISIBLE : View.GONE);
        menuButton.setVisibility(reading ? View.VISIBLE : View.GONE);
    }

    static void showHome() {
        AppSettings.navDepth = -1;
        positionStack.clear();
        updateButtons(1);
        refresh();
    }

    /**
     * Downloads the current localization's texts (one zip, LocaleEntry.fileName) from the content
     * server and shows them when they are in.
     */
    static void startLoading() {
        if (!AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.app_main_no_network, Toast.LENGTH_SHORT).show();
            openChapter(AppSettings.selectedNodeId, pendingVerse);
            return;
        }
        new ContentLoadTask(currentLocale).execute();
    }

    /** Where AppUtils.readChapterFile finds a chapter's text. */
    static String chapterPath(long chapterId) {
        return dataFolder + "/" + currentLocale.dbName + "/" + chapterId;
    }

    /**
     * Clears the verse selection of a chapter page, for instance when another page is swiped
     * in.
     */
    static void clearSelection(long chapterId) {
        View page = chapterAdapter == null ? null : chapterAdapter.getPageView((int) chapterId);
        if (page != null) {
            ChapterPanel panel = (ChapterPanel) page.getTag();
            LinearLayout row;
            for (int i = 0; (row = (LinearLayout) page.findViewById(50000 + i)) != null; i++) {
                if (row.isSelected()) {
                    row.post(new DeselectLayoutRunnable(panel, row, row));
                }
            }
        }
        selectedCount = 0;
        selectedVerses.clear();
        setMode(1);
        updatePanel(1);
    }

    static void showAbout() {
        AboutActivity.initialized = true;
        instance.startActivity(new Intent(instance, AboutActivity.class));
    }

    static void showPrefs() {
        PrefsActivity.isReady = true;
        instance.startActivity(new Intent(instance, PrefsActivity.class));
    }

    static void showHighlights() {
        showTab(0);
    }

    static void showBookmarks() {
        showTab(1);
    }

    static void showNotes() {
        showTab(2);
    }

    private static void showTab(int tab) {
        TabsActivity.isReady = true;
        Intent intent = new Intent(instance, TabsActivity.class);
        intent.putExtra("tab", tab);
        instance.startActivity(intent);
    }

    static void exitApp() {
        settings.apply();
        instance.finish();
    }

    /**
     * The navigation dialog for one level (1 testaments, 2 books, 3 chapters): the home row, the
     * ancestors and the nodes of that level beside the current one.
     */
    static void selectItem(int level) {
        long id = currentLocale.rootId;
        int depth = 0;
        if (AppSettings.navDepth >= 0) {
            id = AppSettings.selectedNodeId;
            depth = AppSettings.navDepth;
        }
        for (; depth > level; depth--) {
            id = contentDatabase.getParentId(currentLocale.dbName, id);
        }
        for (; depth < level; depth++) {
            Cursor children = contentDatabase.queryChildren(currentLocale.dbName, id);
            if (children != null) {
                if (children.moveToFirst()) id = children.getLong(0);
                children.close();
            }
        }
        bookDialog = new Dialog(instance);
        bookDialog.setContentView(R.layout.menu_list);
        ListView list = (ListView) bookDialog.findViewById(R.id.menuView);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new MenuListAdapter(instance, contentDatabase.getItemList(currentLocale.dbName, id, level)));
        list.setOnItemClickListener(new BookSelectListener());
        bookDialog.show();
    }

    /** The app's menu; its entries depend on the depth (see MenuItemClickListener). */
    static void showMenu() {
        int menuId = R.menu.main_menu;
        if (AppSettings.navDepth == -1) {
            menuId = R.menu.main_menu_home;
        } else if (AppSettings.navDepth == 3) {
            menuId = R.menu.main_menu_chapter;
        }
        Menu menu = new PopupMenu(instance, menuButton).getMenu();
        instance.getMenuInflater().inflate(menuId, menu);
        String[] titles = new String[menu.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getItem(i).getTitle().toString();
        }
        View view = LayoutInflater.from(instance).inflate(R.layout.menu_list, null);
        ListView list = (ListView) view.findViewById(R.id.menuView);
        list.setAdapter(new ArrayAdapter<String>(instance, android.R.layout.simple_list_item_1, titles));
        AlertDialog dialog = new AlertDialog.Builder(instance).setView(view).create();
        list.setOnItemClickListener(new MenuItemClickListener(menu, dialog));
        dialog.show();
    }

    /** The bookmarks of the current localization; a tap jumps to the entry. */
    static void showBookmarkDialog() {
        Cursor cursor = annotationStore.getBookmarks(currentLocale.id);
        View view = LayoutInflater.from(instance).inflate(R.layout.menu_list, null);
        ListView list = (ListView) view.findViewById(R.id.menuView);
        list.setAdapter(new SimpleCursorAdapter(instance, android.R.layout.simple_list_item_2, cursor,
                new String[] {"current", "parent"}, new int[] {android.R.id.text1, android.R.id.text2}, 0));
        AlertDialog dialog = new AlertDialog.Builder(instance)
                .setTitle(R.string.app_main_menu_bookmarks)
                .setView(view)
                .create();
        list.setOnItemClickListener(new ChapterClickListener(dialog));
        dialog.show();
    }

    /**
     * Copies the annotations database into backupDir once a day; the time stamp file marks the
     * last copy.
     */
    static void backupIfDue() {
        File stamp = new File(dataFolder, "timeStamp.txt");
        if (stamp.exists() && System.currentTimeMillis() - stamp.lastModified() < DAY) {
            return;
        }
        File folder = new File(backupDir);
        folder.mkdirs();
        String name = "label_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File database = new File("/data/data/" + instance.getPackageName() + "/databases/label");
        if (AppUtils.copyFile(database, new File(folder, name))) {
            AppUtils.writeTimeStamp();
        }
    }

    /**
     * At most one dialog a start: the update reminder every 30 days, the cross promotion once per
     * promoted app after a week, else the rate prompt by its own counter.
     */
    private void showStartDialog() {
        long now = System.currentTimeMillis();
        AppSettings.promoCounter++;
        if (AppSettings.updateCheckTime == 0) AppSettings.updateCheckTime = now;
        if (AppSettings.crossPromoTime == 0) AppSettings.crossPromoTime = now;
        if (!AppSettings.exitAfterRead && now - AppSettings.updateCheckTime > 30 * DAY) {
            Dialogs.showUpdateDialog();
        } else if (!AppSettings.crossPromoDisabled && AppSettings.crossPromoId != crossPromo.id
                && now - AppSettings.crossPromoTime > 7 * DAY) {
            Dialogs.showCrossPromo();
        } else if (!AppSettings.userRated) {
            Dialogs.showPromo(this, false);
        }
        settings.apply();
    }
}
