/*
 * Exercises the main activity against the sample data: the English localization with its parts,
 * books and chapters 8 to 10, and a Hebrew sample. Tests get to a screen either by tapping through
 * the home and header lists, or by writing start settings with atChapter and then starting main at
 * that chapter. Chapter pages find their verse views by fixed id offsets: 50000 plus the index for
 * a verse's text block, 80000 plus it for its icon row, and 100000 plus it for its note. Loads go
 * to the content server that serveContent starts, and the waits poll the page or the toasts until
 * the background load is done.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import com.raldanex.apps.bible.newlife.transformers.FlipPageTransformer;

/**
 * The main screen: home, drilling down and back, loading a chapter's text from the content
 * server, the chapter pages with their annotations, and the dialogs of the bar's buttons.
 */
public class MainReadTest extends AppTest {

    private static void tap(ListView list, int position) {
        // Passes the adapter's own item id, so the listener gets the same arguments as on a real
        // tap.
        list.performItemClick(list, position, list.getAdapter().getItemId(position));
        idle();
    }

    private static void press(int buttonId) {
        main.instance.findViewById(buttonId).performClick();
        idle();
    }

    /** The list of the dialog that a bar button or the menu opened last. */
    private static ListView dialogList() {
        // Every bar-button and menu dialog puts its entries in a ListView with the id menuView.
        return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.menuView);
    }

    /** The settings of a start at a chapter of the English sample. */
    private static SharedPreferences.Editor atChapter(long chapterId) {
        // The editor is returned without a commit, so callers can add keys before committing.
        // Depth 3 with a chapter id as the selected node starts main on that chapter's page.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putLong("selectedBibleId", 1).putInt("navDepth", 3).putLong("selectedNodeId", chapterId);
    }

    /** Puts a chapter's sample text where the app reads it. */
    private static void putText(long chapterId) throws Exception {
        File file = new File(main.chapterPath(chapterId));
        // The chapter's directory may not exist yet in a fresh test run.
        file.getParentFile().mkdirs();
        // The sample file is taken from stubs/content under the localization's database name and
        // the chapter id.
        Files.copy(new File("stubs/content/" + main.currentLocale.dbName + "/" + chapterId).toPath(), file.toPath());
    }

    private static String title() {
        return ((TextView) main.instance.findViewById(R.id.main_title)).getText().toString();
    }

    /** The image of verse i: the view before its icon row. */
    private static View imageOf(View page, int i) {
        ViewGroup verses = (ViewGroup) page.findViewById(R.id.verses);
        // The image is the sibling just before the icon row. For i 1 that is the child before view
        // 80001.
        return verses.getChildAt(verses.indexOfChild(page.findViewById(80000 + i)) - 1);
    }

    private static int shown(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    private static int resId(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drillDownLoadAndRead() throws Exception {
        serveContent();
        main activity = startMain();
        tap(main.homeList, 0);
        // Opening a localization puts main at depth 0 with its two parts, and 10 chapter ids are
        // known for the whole localization.
        assertEquals(0, AppSettings.navDepth);
        assertEquals(View.GONE, main.homeList.getVisibility());
        assertEquals(View.VISIBLE, main.headerList.getVisibility());
        assertEquals(2, main.headerAdapter.getCount());
        assertEquals(10, main.chapterIds.length);
        tap(main.headerList, 0);   // First Part
        tap(main.headerList, 0);   // Book of Mornings
        assertEquals(3, main.headerAdapter.getCount());
        tap(main.headerList, 1);   // Chapter 2
        assertEquals(3, AppSettings.navDepth);
        assertEquals(9, AppSettings.selectedNodeId);
        assertEquals(View.VISIBLE, main.pager.getVisibility());
        View page = main.chapterAdapter.getPageView(9);
        assertNotNull(page);
        View loading = page.findViewById(R.id.loading);
        // The chapter text is not on disk yet, so the page shows the loading view, and clicking it
        // starts the download.
        assertEquals(View.VISIBLE, loading.getVisibility());
        loading.performClick();
        // Polls for up to 50 rounds of 100 ms until the first verse view, 50000, exists. Each
        // round idles so the result of the background load can reach the page.
        for (int i = 0; i < 50 && main.chapterAdapter.getPageView(9).findViewById(50000) == null; i++) {
            Thread.sleep(100);
            idle();
        }
        page = main.chapterAdapter.getPageView(9);
        TextView verse = (TextView) page.findViewById(50000).findViewById(R.id.verse_text);
        assertTrue(verse.getText().toString().startsWith("1 "));
        // Back from a chapter page returns to its book's list at depth 2.
        activity.onBackPressed();
        assertEquals(2, AppSettings.navDepth);
        assertEquals(View.VISIBLE, main.headerList.getVisibility());
    }

    @Test
    public void homeAlignsRightToLeftRowsRight() {
        startMain();
        TextView en = (TextView) main.homeList.getChildAt(0).findViewById(R.id.label);
        TextView he = (TextView) main.homeList.getChildAt(1).findViewById(R.id.label);
        // Masks off the vertical bits, since only the horizontal gravity tells left from right.
        assertEquals(Gravity.LEFT, en.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.RIGHT, he.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void headerRowsShowTheirMarks() {
        startMain();
        tap(main.homeList, 0);
        // The marks go into the store before the part is opened, so the rows of the part are built
        // with them. setReadRecursive marks book 4 of en_sample.
        main.annotationStore.insertBookmark(1, 4, -1, null);
        main.annotationStore.insertNote(1, 4, -1, "a note", null);
        main.annotationStore.setReadRecursive(true, "en_sample", 1, 4);
        tap(main.headerList, 0);   // First Part: Book of Mornings (marked) and Book of Rivers
        View marked = main.headerAdapter.getView(0, null, main.headerList);
        View plain = main.headerAdapter.getView(1, null, main.headerList);
        assertEquals(R.drawable.list_read_active, resId(marked, R.id.read));
        assertEquals(R.drawable.list_note_active, resId(marked, R.id.note));
        assertEquals(R.drawable.list_bookmark_active, resId(marked, R.id.bookmark));
        assertEquals(R.drawable.list_read, resId(plain, R.id.read));
        assertEquals(R.drawable.list_bookmark, resId(plain, R.id.bookmark));
    }

    @Test
    public void backGoesUpAndFromTheTopToHome() {
        startMain();
        tap(main.homeList, 0);
        // From Second Part the first back goes to depth 0, and the second back goes to home at -1,
        // where the back and nav buttons are hidden.
        tap(main.headerList, 1);   // Second Part
        View bar = main.instance.findViewById(R.id.main_bar);
        assertEquals("Second Part", title());
        press(R.id.main_back);
        assertEquals(0, AppSettings.navDepth);
        assertEquals("English sample", title());
        assertEquals(2, main.headerAdapter.getCount());
        assertEquals(View.VISIBLE, shown(bar, R.id.main_nav));
        press(R.id.main_back);
        assertEquals(-1, AppSettings.navDepth);
        assertEquals(View.VISIBLE, main.homeList.getVisibility());
        assertEquals(main.instance.getString(R.string.app_name), title());
        assertEquals(View.GONE, shown(bar, R.id.main_back));
        assertEquals(View.GONE, shown(bar, R.id.main_nav));
    }

    @Test
    public void chapterPageShowsAnnotationsAndImagesAndReloadsWhenDataChanged() throws Exception {
        // Animation 4 installs a FlipPageTransformer, which is read here from the pager's private
        // mPageTransformer field.
        atChapter(8).putInt("pagerAnimation", 4).commit();
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        assertTrue(ReflectionHelpers.getField(main.pager, "mPageTransformer") instanceof FlipPageTransformer);
        // The page starts with the loading view because no text file is there yet.
        assertEquals(View.VISIBLE, shown(main.chapterAdapter.getPageView(8), R.id.loading));
        putText(8);
        main.annotationStore.insertColor(1, 8, 0, 0xffff0000, "verse 1");
        main.annotationStore.insertNote(1, 8, 2, "a note", "verse 3");
        main.annotationStore.insertBookmark(1, 8, 3, "verse 4");
        // After annotations are written behind the page's back, the dataChanged flag plus a pause
        // and resume makes the page rebuild.
        main.dataChanged = true;
        controller.pause().resume();
        idle();
        View page = main.chapterAdapter.getPageView(8);
        // The color saved for verse index 0 becomes the background of view 50000. getCurrent takes
        // the drawable shown in the view's present state.
        assertEquals(0xffff0000, ((GradientDrawable) page.findViewById(50000).getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals("a note", ((TextView) page.findViewById(100002).findViewById(R.id.verse_note_text)).getText().toString());
        assertEquals(View.VISIBLE, shown(page, 100002));
        // The note is on verse index 2, so note view 100002 is shown and 100001 is hidden.
        assertEquals(View.GONE, shown(page, 100001));
        assertEquals(View.VISIBLE, shown(page.findViewById(80003), R.id.verse_bookmark_icon));
        // A verse without a bookmark keeps its icon INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, shown(page.findViewById(80002), R.id.verse_bookmark_icon));
        View image = imageOf(page, 1);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The sample text gives verse index 1 an image and verse 0 none. Clicking the image starts
        // ViewActivity with the image's URL under the content address.
        assertEquals(View.GONE, imageOf(page, 0).getVisibility());
        image.performClick();
        Intent started = shadowOf(main.instance).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AppSettings.contentUrl + "images/1.png", started.getStringExtra("www_path"));

        AppSettings.showImages = false;
        // Turning images off and setting toggleChanged makes the next resume rebuild the page with
        // the image hidden.
        main.toggleChanged = true;
        controller.pause().resume();
        idle();
        page = main.chapterAdapter.getPageView(8);
        assertEquals(View.GONE, imageOf(page, 1).getVisibility());
    }

    @Test
    public void swipingMakesThatChapterCurrent() {
        atChapter(8).commit();
        startMain();
        // Position 1 of a pager opened on chapter 8 is chapter 9, so swiping there updates both
        // the selected node and the title.
        main.pager.setCurrentItem(1);
        idle();
        assertEquals(9, AppSettings.selectedNodeId);
        assertEquals("Book of Mornings 2", title());
    }

    @Test
    public void bookmarkDialogJumpsToTheVerse() throws Exception {
        // A font size of 90 pushes verse 2 down the page, which gives a nonzero scroll target to
        // check.
        atChapter(8).putInt("fontSize", 90).commit();
        startMain();
        putText(10);
        // The bookmark is on verse index 1 of chapter 10, whose text is put in place first so the
        // page can lay out.
        main.annotationStore.insertBookmark(1, 10, 1, "verse 2");
        press(R.id.main_marks);
        tap(dialogList(), 0);
        assertEquals(10, AppSettings.selectedNodeId);
        assertEquals(2, main.pager.getCurrentItem());
        assertEquals("Book of Mornings 3", title());
        View page = main.chapterAdapter.getPageView(10);
        View scroll = page.findViewById(R.id.sv);
        int top = page.findViewById(50001).getTop();
        assertTrue(top > 0);
        // Jumping to the bookmark scrolls the page so that view 50001, the bookmarked verse, is at
        // the top.
        assertEquals(top, scroll.getScrollY());
        // the same chapter again: it scrolls at once
        scroll.setScrollY(0);
        press(R.id.main_marks);
        tap(dialogList(), 0);
        assertEquals(top, scroll.getScrollY());
    }

    @Test
    public void aFailedLoadGivesTheLoadingViewBack() throws Exception {
        serveContent();
        // With the server stopped, the load that the click starts has to fail.
        server.stop();
        server = null;
        atChapter(9).commit();
        startMain();
        main.chapterAdapter.getPageView(9).findViewById(R.id.loading).performClick();
        // Waits up to about 5 seconds for the failure toast, because the load runs off the main
        // thread.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(main.instance.getString(R.string.app_main_load_failed), ShadowToast.getTextOfLatestToast());
        View loading = main.chapterAdapter.getPageView(9).findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // After a failure the loading view is shown again and can still be clicked, so the load
        // can be retried.
        assertTrue(loading.isClickable());

        // With no active network, the click shows the no-network toast after a single idle, and no
        // load starts.
        shadowOf((ConnectivityManager) main.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        loading.performClick();
        idle();
        assertEquals(main.instance.getString(R.string.app_main_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(main.chapterAdapter.getPageView(9), R.id.loading));
    }

    @Test
    public void menuEntriesFollowTheDepth() {
        atChapter(8).commit();
        startMain();
        press(R.id.main_menu);
        // The menu's entries depend on the depth. At a chapter, entry 6 opens the statistics
        // dialog and entry 3 opens the books dialog.
        tap(dialogList(), 6);
        assertEquals(main.instance.getString(R.string.app_statistics), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        press(R.id.main_menu);
        tap(dialogList(), 3);   // Books: home, the localization, First Part, its two books
        ListView books = (ListView) main.bookDialog.findViewById(R.id.menuView);
        assertEquals(5, books.getCount());
        // Row 4 of the books dialog is Book of Rivers, so tapping it goes to that book at depth 2.
        tap(books, 4);
        assertEquals(2, AppSettings.navDepth);
        assertEquals("Book of Rivers", title());
        press(R.id.main_menu);
        // At depth 2, entry 6 starts an activity with tab 1 instead.
        tap(dialogList(), 6);
        assertEquals(1, shadowOf(main.instance).getNextStartedActivity().getIntExtra("tab", -1));
        press(R.id.main_menu);
        tap(dialogList(), 0);
        assertEquals(-1, AppSettings.navDepth);
        press(R.id.main_menu);
        // At home, entry 2 starts TabsActivity on tab 1, entry 4 starts AboutActivity and entry 5
        // finishes main.
        tap(dialogList(), 2);
        Intent tabs = shadowOf(main.instance).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals(1, tabs.getIntExtra("tab", -1));
        press(R.id.main_menu);
        tap(dialogList(), 4);
        assertEquals(AboutActivity.class.getName(), shadowOf(main.instance).getNextStartedActivity().getComponent().getClassName());
        press(R.id.main_menu);
        tap(dialogList(), 5);
        assertTrue(main.instance.isFinishing());
    }

    @Test
    public void goToDialogOpensThePickedNode() {
        atChapter(8).commit();
        startMain();
        press(R.id.main_nav);
        ListView list = (ListView) main.bookDialog.findViewById(R.id.menuView);
        assertEquals(7, list.getCount());   // home, the localization, First Part, Book of Mornings, its 3 chapters
        // Row 6 is the third chapter, so it becomes the selected node at pager position 2. Row 0
        // goes home, which hides the back and font buttons.
        tap(list, 6);
        assertFalse(main.bookDialog.isShowing());
        assertEquals(10, AppSettings.selectedNodeId);
        assertEquals(2, main.pager.getCurrentItem());
        assertEquals("Book of Mornings 3", title());
        press(R.id.main_nav);
        tap((ListView) main.bookDialog.findViewById(R.id.menuView), 0);
        assertEquals(-1, AppSettings.navDepth);
        assertEquals(View.VISIBLE, main.homeList.getVisibility());
        assertEquals(main.instance.getString(R.string.app_name), title());
        assertEquals(View.GONE, main.instance.findViewById(R.id.main_back).getVisibility());
        assertEquals(View.GONE, main.instance.findViewById(R.id.main_font).getVisibility());
    }

    @Test
    public void aStartFromTheWatchOpensItsChapter() {
        // A start intent with wear_action_type 100500 opens chapter 110 of localization 2, the
        // Hebrew sample, and its page is at pager position 2.
        startMain(new Intent().putExtra("wear_action_type", 100500L).putExtra("bid", 2L).putExtra("cid", 110L));
        assertEquals("he_sample", main.currentLocale.dbName);
        assertEquals(3, AppSettings.navDepth);
        assertEquals(110, AppSettings.selectedNodeId);
        assertEquals(2, main.pager.getCurrentItem());
    }
}
