/*
 * Drives the about screen and the bug report form under Robolectric by tapping views found by id
 * or by their visible text. It then checks the intents each screen records, the latest toast and
 * whether the screen is finishing. tapMenu, tapText and openAbout are static so other test classes
 * can reuse them. They rely on main.instance, so startMain must run before them. The last test
 * clears static flags and shows that each screen leaves and starts main.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The about screen as main's menu opens it, the bug report form it leads to, and the screens
 * that leave when main is not there.
 */
public class AboutScreensTest extends AppTest {

    /** Opens main's menu and taps a row, counted from the end when negative. */
    static void tapMenu(int position) {
        // Tapping main_menu opens a dialog, and the latest dialog is taken to be that menu.
        main.instance.findViewById(R.id.main_menu).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.menuView);
        // Example: with 6 rows, -2 becomes 4, the second-to-last row, which openAbout uses.
        if (position < 0) position += list.getCount();
        list.performItemClick(list, position, position);
        // Runs the tasks posted to the main looper so the click's effects, such as started intents
        // and toasts, exist before the caller asserts.
        idle();
    }

    /**
     * Finds views showing the string resource's text and clicks the first. If no view shows that
     * text, found.get(0) throws IndexOutOfBoundsException.
     */
    static void tapText(Activity activity, int textId) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Opens the about screen from main's menu. */
    static AboutActivity openAbout() {
        tapMenu(-2);
        // Robolectric only records the intent the menu started. Building AboutActivity from that
        // intent passes its extras on as the app would.
        Intent intent = shadowOf(main.instance).getNextStartedActivity();
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    /**
     * Taps the buy text, checks the given radio id in the dialog and confirms. An option of -1
     * clears the group's check, so no product is chosen.
     */
    private static void buy(AboutActivity about, int option) {
        tapText(about, R.string.app_scr_buy);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) dialog.findViewById(R.id.radioGroupBuy)).check(option);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aboutShowsVersionAndHandsOnToStoreAndBugReport() {
        startMain();
        AboutActivity about = openAbout();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.appver)).getText().toString());
        assertEquals(1, ((TextView) about.findViewById(R.id.homepageText)).getUrls().length);
        assertTrue(((TextView) about.findViewById(R.id.privacyPolicy)).getUrls()[0].getURL().endsWith("/policy/"));

        // no store here: the chosen product cannot be bought
        buy(about, R.id.disable_forever);
        // With no store to bind in the test environment, buying shows the store-unavailable toast
        // and leaves the purchase flag false.
        assertEquals(about.getString(R.string.app_scr_store_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isPurchased);
        // nothing chosen: the store page of the full version
        buy(about, -1);
        // With nothing checked, the screen starts a view intent whose data names the full version.
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().endsWith("newlife.full"));

        tapText(about, R.string.app_scr_contact);
        // The contact text leads to the bug report form, and the rate text leads to a store page
        // for this package.
        assertEquals(BugReportActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        tapText(about, R.string.app_rateus);
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().endsWith("id=com.raldanex.apps.bible.newlife"));

        about.findViewById(R.id.ab_ll_home).performClick();
        assertTrue(about.isFinishing());
        // This time the screen is built without an intent; a back key press through onKeyDown also
        // finishes it.
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    @Test
    public void bugReportOffersEmailWithTheFields() {
        startMain();
        // startMain runs first because the last test shows this screen leaving when main is not
        // running.
        BugReportActivity report = Robolectric.buildActivity(BugReportActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.nameText)).setText("Ann");
        ((EditText) report.findViewById(R.id.bugText)).setText("The page is blank");
        report.findViewById(R.id.bugSend).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send button wraps the mail intent in a chooser, which carries it under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is the app name followed by " support ticket from " and the name field, here
        // "Ann".
        assertEquals(report.getString(R.string.app_name) + " support ticket from Ann", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The page is blank", mail.getStringExtra(Intent.EXTRA_TEXT));
        report.findViewById(R.id.bugClose).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void screensOpenedWithoutMainStartItAndLeave() {
        // With these three static flags cleared, each screen is expected to finish at once and
        // start main instead.
        main.isRunning = false;
        AboutActivity.initialized = false;
        ViewActivity.openedFromApp = false;
        for (Class<? extends Activity> screen : new Class[] {AboutActivity.class, BugReportActivity.class, ViewActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(activity.isFinishing());
            assertEquals(main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
