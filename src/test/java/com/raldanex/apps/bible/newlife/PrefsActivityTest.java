/*
 * Tests the preferences screen opened from main's prefs button. Each test taps a row of prefsList,
 * works on the dialog that the tap opened, presses a button and then checks three places: the
 * static AppSettings fields, the "settings" SharedPreferences file, and the row summary that the
 * adapter rebuilds. The positive button stores a change, the negative button drops it, and the
 * neutral button restores the default. Locked fonts and themes answer with a reward message and
 * keep the old value.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The preferences screen, opened with main's bar button; each change is kept in AppSettings
 * and saved.
 */
public class PrefsActivityTest extends AppTest {
    /**
     * Kept so a test can pause and resume main after the preferences finish, and see main take the
     * new settings.
     */
    private ActivityController<main> mainController;
    private PrefsActivity prefs;

    private void open() {
        mainController = Robolectric.buildActivity(main.class).setup();
        main.instance.findViewById(R.id.main_prefs).performClick();
        // main has to be set up and its button clicked first, because PrefsActivity is built from
        // the intent that main started.
        prefs = Robolectric.buildActivity(PrefsActivity.class,
                shadowOf(main.instance).getNextStartedActivity()).setup().get();
    }

    private static View row(ListView list, int position) {
        // A fresh row for each call, so summaries and checkboxes show the current settings.
        return list.getAdapter().getView(position, null, list);
    }

    private static View tap(ListView list, int position) {
        View row = row(list, position);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
        return row;
    }

    /** Taps a row of the preferences and gives the dialog it opens. */
    private Dialog tap(int position) {
        tap((ListView) prefs.findViewById(R.id.prefsList), position);
        // Returns whatever dialog is latest, so the row tapped here has to open one.
        return ShadowDialog.getLatestDialog();
    }

    private static ListView menu(Dialog dialog) {
        return (ListView) dialog.findViewById(R.id.menuView);
    }

    private String summary(int position) {
        return text(row((ListView) prefs.findViewById(R.id.prefsList), position), R.id.summary);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    private static SharedPreferences saved() {
        // The same file that main reads its start settings from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    @Test
    public void opensWithItsThirteenRows() {
        open();
        // main reports itself inactive while the preferences screen is in front.
        assertFalse(main.isActive);
        ListView list = (ListView) prefs.findViewById(R.id.prefsList);
        assertEquals(13, list.getAdapter().getCount());
        // A null entry marks a header row, which is disabled. Every other row is enabled and shows
        // the listed default summary.
        String[] summaries = {null, "DejaVuSerif", "85 %", "120 %", null, "50%", "1 Text", null,
                "Paper 1", prefs.getString(R.string.app_prefs_display_bk_brightness_additional), "None"};
        for (int i = 0; i < summaries.length; i++) {
            assertEquals(summaries[i] == null, !list.getAdapter().isEnabled(i));
            if (summaries[i] != null) assertEquals(summaries[i], summary(i));
        }
        assertFalse(list.getAdapter().isEnabled(11));
        // Row 12, the show-images row, starts checked.
        assertTrue(((CheckBox) row(list, 12).findViewById(R.id.checkbox)).isChecked());

        View bar = (View) prefs.findViewById(R.id.ab_ll_home).getParent();
        assertEquals(list.getWidth(), bar.getWidth());   // the bar spans the screen
        prefs.findViewById(R.id.ab_ll_home).performClick();
        assertTrue(prefs.isFinishing());
    }

    @Test
    public void fontDialogPicksFaceBoldAndSize() {
        open();
        // With ads on, locked fonts and themes ask for a reward instead of being applied.
        assertTrue(AdController.getAdsEnabled());   // no store here: unpaid, with ads
        Dialog font = tap(1);
        font.findViewById(R.id.fontFaceClicker).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView faces = menu(picker);
        // Tapping the header row of the picker changes nothing and leaves the picker open.
        tap(faces, 0);   // the header row
        assertTrue(picker.isShowing());
        // Tapping a locked face shows the reward message and leaves the chosen face as it was.
        tap(faces, 3);   // Caveat, locked
        assertEquals(prefs.getString(R.string.app_scr_reward_fonts),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("DejaVuSerif", text(font, R.id.fontface));
        tap(faces, 2);
        assertFalse(picker.isShowing());
        assertEquals("DejaVuSans", text(font, R.id.fontface));
        font.findViewById(R.id.fontbold).performClick();
        font.findViewById(R.id.font_size_2).performClick();
        // The second size button sets 24 sp, which OK stores as the saved fontSize and shows in
        // the summary.
        assertEquals("24 sp", text(font, R.id.text));
        press(font, AlertDialog.BUTTON_POSITIVE);
        assertEquals("DejaVuSans", AppSettings.fontName);
        assertTrue(AppSettings.fontBold);
        assertEquals(24, saved().getInt("fontSize", 0));
        assertEquals("DejaVuSans, 24sp", summary(1));

        font = tap(1);
        ((SeekBar) font.findViewById(R.id.seekbar)).setProgress(29);
        assertEquals("30 sp", text(font, R.id.text));
        press(font, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(24, AppSettings.fontSize);

        // The neutral button brings back the defaults, not bold, DejaVuSerif and 20 sp.
        press(tap(1), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(AppSettings.fontBold);
        assertEquals("DejaVuSerif, 20sp", summary(1));
    }

    @Test
    public void slidersKeepTheirRanges() {
        open();
        Dialog slider = tap(2);
        SeekBar bar = (SeekBar) slider.findViewById(R.id.seekbar);
        assertEquals(100, bar.getMax());
        assertEquals(85, bar.getProgress());
        bar.setProgress(40);
        assertEquals("40 %", text(slider, R.id.text));
        press(slider, AlertDialog.BUTTON_POSITIVE);
        // On this slider progress equals the percent, so 40 is stored as 0.4.
        assertEquals(0.4f, saved().getFloat("fontBrightness", 0), 1e-6);
        assertEquals("40 %", summary(2));

        slider = tap(3);
        bar = (SeekBar) slider.findViewById(R.id.seekbar);
        assertEquals(130, bar.getMax());
        assertEquals(50, bar.getProgress());
        bar.setProgress(0);
        // The line-spacing bar starts at 70 %, so the default of 120 % sits at progress 50 and
        // progress 0 stores 0.7.
        assertEquals("70 %", text(slider, R.id.text));
        press(slider, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0.7f, AppSettings.lineSpacing, 1e-6);

        slider = tap(5);
        bar = (SeekBar) slider.findViewById(R.id.seekbar);
        assertEquals(200, bar.getMax());
        bar.setProgress(150);
        press(slider, AlertDialog.BUTTON_NEGATIVE);
        // Cancel drops the moved bar, and the interval stays at the default of 0.5 shown as 50%.
        assertEquals(0.5f, AppSettings.verseInterval, 1e-6);

        press(tap(2), AlertDialog.BUTTON_NEUTRAL);
        // The neutral button restores the default font brightness.
        assertEquals(AppSettings.DEFAULT_FONT_BRIGHTNESS, AppSettings.fontBrightness, 1e-6);
    }

    @Test
    public void optionRowsStoreTheChoiceAndMainFollows() {
        open();
        // Option 2 of the verse-number row gives the "(1) Text" style.
        tap(menu(tap(6)), 2);
        assertEquals(2, AppSettings.verseNumStyle);
        assertEquals("(1) Text", summary(6));

        ListView themes = menu(tap(8));
        View linen = row(themes, 3);
        assertNotNull(((ImageView) linen.findViewById(R.id.icon)).getDrawable());
        // Row 3 of the themes is locked: it shows the reward badge, its tap shows the reward
        // message, and paper_01 stays as the background.
        assertEquals(View.VISIBLE, linen.findViewById(R.id.iconCheckedLL).getVisibility());   // reward badge
        tap(themes, 3);
        assertEquals(prefs.getString(R.string.app_scr_reward_themes),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("paper_01", AppSettings.background);
        tap(themes, 2);
        assertEquals("dark_01", saved().getString("background", null));
        assertEquals("Dark", summary(8));

        // Option 3 of the animation row is Fade.
        tap(menu(tap(10)), 3);
        assertEquals(3, AppSettings.pagerAnimation);
        assertEquals("Fade", summary(10));

        // back in main, the pages take the new settings
        prefs.finish();
        // When the preferences are gone, resuming main makes it active again and applies the dark
        // background as a dark theme.
        mainController.pause().resume();
        assertTrue(main.isActive);
        assertTrue(main.darkTheme);
    }

    @Test
    public void backgroundDialogPreviewsAndStores() {
        open();
        Dialog dialog = tap(9);
        SeekBar brightness = (SeekBar) dialog.findViewById(R.id.seekb);
        SeekBar contrast = (SeekBar) dialog.findViewById(R.id.seekc);
        SeekBar hue = (SeekBar) dialog.findViewById(R.id.seekd);
        assertEquals(100, brightness.getProgress());
        assertEquals(100, contrast.getProgress());
        // Brightness and contrast start at progress 100 and hue at 180, and each of these counts
        // as no change.
        assertEquals(180, hue.getProgress());
        View sample = dialog.findViewById(R.id.layout);
        Drawable before = sample.getBackground();
        brightness.setProgress(120);
        assertNotSame(before, sample.getBackground());
        // Brightness shows progress minus 100, so 120 shows 20 %, and the value stored is 40.
        assertEquals("20 %", text(dialog, R.id.textb));
        contrast.setProgress(80);
        assertEquals("-20 %", text(dialog, R.id.textc));
        hue.setProgress(200);
        assertEquals("200", text(dialog, R.id.textd));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(40f, saved().getFloat("bkBrightness", 0), 0);
        // Contrast 80 gives a scale of 0.8, and hue 200 is stored as 20, its distance from 180.
        assertEquals(0.8f, AppSettings.bkScale, 1e-6);
        assertEquals(20f, AppSettings.bkHue, 0);

        dialog = tap(9);
        brightness = (SeekBar) dialog.findViewById(R.id.seekb);
        // The dialog reopens at the stored brightness. Cancel then leaves it at 40 even though the
        // bar was moved.
        assertEquals(120, brightness.getProgress());
        brightness.setProgress(0);
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(40f, AppSettings.bkBrightness, 0);

        press(tap(9), AlertDialog.BUTTON_NEUTRAL);
        // The neutral button resets brightness to 0, scale to 1 and hue to 0.
        assertEquals(0f, AppSettings.bkBrightness, 0);
        assertEquals(1f, AppSettings.bkScale, 0);
        assertEquals(0f, AppSettings.bkHue, 0);
    }

    @Test
    public void showImagesRowFlipsAndFlagsMain() {
        open();
        View row = tap((ListView) prefs.findViewById(R.id.prefsList), 12);
        assertFalse(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        assertFalse(AppSettings.showImages);
        // Unchecking the row turns images off and sets toggleChanged, so main rebuilds its pages
        // on its next resume.
        assertTrue(main.toggleChanged);
    }

    @Test
    public void resetRestoresDefaultsOnlyOnYes() {
        open();
        // Setting style 3 first makes the reset visible. Answering no, or cancelling, keeps the
        // style, and only yes restores 0.
        tap(menu(tap(6)), 3);
        View reset = prefs.findViewById(R.id.ab_ll_reset);
        reset.performClick();
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        reset.performClick();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(3, AppSettings.verseNumStyle);

        reset.performClick();
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, saved().getInt("verseNumStyle", -1));
        assertEquals("1 Text", summary(6));
    }
}
