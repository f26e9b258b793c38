/*
 * Drives main through Robolectric and checks the dialogs it raises. Some are reached through the
 * menu; others follow from values committed to the "settings" preferences before main starts.
 * Every helper reads the newest AlertDialog, so each check must come after its dialog is shown and
 * before another one opens. press idles the main looper after the click, so work the button posts
 * is done before the next assertion. assertOpened consumes the next started activity, so each
 * opened link is checked once and in order.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The statistics dialog, and the prompts that main shows at its start: rating, cross promotion
 * and update.
 */
public class ReaderDialogsTest extends AppTest {
    /**
     * The store address that both the rating prompt and the update dialog are expected to open.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.raldanex.apps.bible.newlife";
    /**
     * A long, so multiples such as 31 * DAY = 2,678,400,000 stay exact instead of overflowing int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences.Editor prefs() {
        // Mode 0 is MODE_PRIVATE; callers commit before starting main so the values are stored
        // when it loads them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit();
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        // Clicks a button of whichever dialog is newest, so the wrong dialog is pressed if another
        // opened first.
        latest().getButton(button).performClick();
        idle();
    }

    private static String text(int id) {
        return ((TextView) latest().findViewById(id)).getText().toString();
    }

    private static void assertOpened(String url) {
        // Takes the next started activity off the queue, so a second call checks a later launch.
        Intent intent = shadowOf(main.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** Opens the statistics from main's menu (its entry 5 at the header lists). */
    private static SeekBar showStatistics() {
        main.instance.findViewById(R.id.main_menu).performClick();
        ListView menu = (ListView) latest().findViewById(R.id.menuView);
        menu.performItemClick(menu, 5, 0);
        // After the menu click the newest dialog is the statistics one, so the seek bar is read
        // from it.
        return (SeekBar) latest().findViewById(R.id.stat_seekbar);
    }

    @Test
    public void statisticsShowTheRateForTheTargetAndSaveIt() {
        main activity = startMain();
        // Drills down to a list of chapters to mark as read.
        main.homeList.performItemClick(main.homeList, 0, 0);
        main.headerList.performItemClick(main.headerList, 0, 0);
        main.headerList.performItemClick(main.headerList, 0, 0);
        showStatistics();
        // With nothing read, the rate is 0 % and no estimate can be made, so the unavailable
        // string shows against the 365-day default.
        assertEquals("365 days", text(R.id.stat_targetdays));
        assertEquals("0 %", text(R.id.readrate_percentage));
        assertEquals(activity.getString(R.string.app_unavailable), text(R.id.estimated_days));
        press(DialogInterface.BUTTON_NEGATIVE);

        // two of the ten chapters read today: 2.0 a day
        for (int i = 0; i < 2; i++) {
            main.headerAdapter.getView(i, null, main.headerList).findViewById(R.id.ll_read).performClick();
        }
        SeekBar days = showStatistics();
        // Progress 4 gives a 5-day target; ten chapters at 2.0 a day take 5 days, which is 100 %.
        days.setProgress(4);
        assertEquals("5 days", text(R.id.stat_targetdays));
        assertEquals("100 %", text(R.id.readrate_percentage));
        assertEquals(activity.getString(R.string.app_readrate_normal), text(R.id.readrate_percentage_text));
        assertEquals("2.0", text(R.id.readrate_day));
        assertEquals("5", text(R.id.estimated_days));
        // Progress 9 means 10 days, needing 1.0 a day, so 2.0 a day reads as 200 % and the great
        // text.
        days.setProgress(9);
        assertEquals("200 %", text(R.id.readrate_percentage));
        assertEquals(activity.getString(R.string.app_readrate_great), text(R.id.readrate_percentage_text));
        // Only the positive button stores the target, here progress 9 as 10 days.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, AppSettings.targetDays);

        days = showStatistics();
        assertEquals(9, days.getProgress());
        // A change cancelled with negative leaves the saved target at 10.
        days.setProgress(99);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(10, AppSettings.targetDays);
    }

    @Test
    public void ratePromptFollowsCounterThresholdAndPause() {
        // main counts its starts and shows the prompt once the counter reaches the threshold (5)
        prefs().putInt("promoCounter", 4).commit();
        main activity = startMain();
        // The start lifted the counter from 4 to the threshold 5, so the rate prompt is newest;
        // showing it reset the counter and drew a new threshold from 14 to 23.
        assertEquals(activity.getString(R.string.app_rateus), shadowOf(latest()).getTitle().toString());
        assertEquals(0, AppSettings.promoCounter);
        assertTrue(AppSettings.promoThreshold >= 14 && AppSettings.promoThreshold <= 23);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining sets a pause on top of the new threshold.
        assertTrue(AppSettings.promoPaused);

        // paused until the counter passes 40; that call lifts the pause and the next one shows it
        AppSettings.promoCounter = 40;
        assertFalse(Dialogs.showPromo(activity, false));
        AppSettings.promoCounter = 41;
        assertFalse(Dialogs.showPromo(activity, false));
        assertFalse(AppSettings.promoPaused);
        // The counter is still 41, above any drawn threshold, and the pause is now lifted, so this
        // call shows the prompt.
        assertTrue(Dialogs.showPromo(activity, false));
        // below the threshold only a forced prompt shows, and it leaves the counters
        AppSettings.promoCounter = 3;
        assertFalse(Dialogs.showPromo(activity, false));
        assertTrue(Dialogs.showPromo(activity, true));
        assertEquals(3, AppSettings.promoCounter);

        // Rating through the positive button and through the clickable row both mark the user as
        // rated and open the store page; userRated is cleared in between so the second path is
        // checked on its own.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppSettings.userRated);
        assertOpened(STORE_PAGE);
        AppSettings.userRated = false;
        Dialogs.showPromo(activity, true);
        latest().findViewById(R.id.ll_clickable).performClick();
        assertTrue(AppSettings.userRated);
        assertOpened(STORE_PAGE);
    }

    @Test
    public void crossPromotionAfterAWeekKeepsTheBoxAndOpensTheApp() throws Exception {
        serveContent();
        // Eight days since the last cross promotion is enough for main to show one at start,
        // recording the promoted app's id.
        prefs().putLong("crossPromoTime", System.currentTimeMillis() - 8 * DAY).commit();
        startMain();
        assertEquals(main.crossPromo.title, text(R.id.app));
        assertEquals(main.crossPromo.id, AppSettings.crossPromoId);
        ImageView icon = (ImageView) latest().findViewById(R.id.icon);
        // The icon arrives asynchronously; up to 50 rounds of 100 ms, in both real and looper
        // time, are allowed.
        for (int i = 0; i < 50 && icon.getDrawable() == null; i++) {
            Thread.sleep(100);
            // Picasso hands its results on after a short delay of the looper clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(icon.getDrawable());
        ((CheckBox) latest().findViewById(R.id.checkBox)).setChecked(true);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppSettings.crossPromoDisabled);

        Dialogs.showCrossPromo();
        // Accepting a directly shown promotion enables it again and opens the promoted app's link.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppSettings.crossPromoDisabled);
        assertOpened(main.crossPromo.appUrl);
    }

    @Test
    public void updateDialogAfterAMonthKeepsTheBoxAndOpensTheStore() {
        long monthAgo = System.currentTimeMillis() - 31 * DAY;
        // A check time 31 days back makes main show the update dialog at start and store a newer
        // check time.
        prefs().putLong("updateCheckTime", monthAgo).commit();
        main activity = startMain();
        assertEquals(activity.getString(R.string.app_update_title), shadowOf(latest()).getTitle().toString());
        assertTrue(AppSettings.updateCheckTime > monthAgo);
        ((CheckBox) latest().findViewById(R.id.checkBox)).setChecked(true);
        // Declining with the box checked sets exitAfterRead.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppSettings.exitAfterRead);

        // an unchecked box leaves the choice as it was
        Dialogs.showUpdateDialog();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppSettings.exitAfterRead);
        assertOpened(STORE_PAGE);
    }
}
