/*
 * Checks what a user can do on a loaded chapter page in main: select verses, colour, bookmark,
 * note, copy and share them, and set the reader's font. loadChapter must run first. It drills to
 * chapter id 9, taps the loading view, then polls real time and the main looper until the view
 * with id 50000 exists. view looks ids up only inside chapter 9's page view, so every view it
 * returns belongs to that page. Stored annotations are checked through main.annotationStore for
 * the current localization.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A loaded chapter page: selecting verses, the actions of their panel (colour, bookmark, note,
 * copy, share) and the reader's font dialog.
 */
public class VerseActionsTest extends AppTest {
    /**
     * The started main, set by loadChapter and used for its buttons, strings and clipboard.
     */
    private main activity;

    /** Drills down to chapter 2 of Book of Mornings (id 9) and loads its text, as MainReadTest does. */
    private void loadChapter() throws Exception {
        serveContent();
        activity = startMain();
        for (ListView list : new ListView[] {main.homeList, main.headerList, main.headerList}) {
            list.performItemClick(list, 0, 0);
        }
        main.headerList.performItemClick(main.headerList, 1, 0);
        idle();
        // Tapping the loading view starts the text loading; up to 50 rounds of 100 ms are allowed
        // before the checks go on.
        view(R.id.loading).performClick();
        for (int i = 0; i < 50 && view(50000) == null; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private static View view(int id) {
        return main.chapterAdapter.getPageView(9).findViewById(id);
    }

    private static View dialogView(int id) {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    private static int color(int verse) {
        // Stored colours of node 9 for the current localization, indexed by verse; 0 means no
        // colour.
        return main.annotationStore.getVerseColors(main.currentLocale.id, 9, 3)[verse];
    }

    @Test
    public void selectingVersesSwitchesModeAndPanels() throws Exception {
        loadChapter();
        View menuButton = activity.findViewById(R.id.main_menu);
        // Selecting rows hides main's menu button and shows the panel; deselecting one keeps the
        // mode, and deselecting the last ends it.
        view(50000).performClick();
        view(50001).performClick();
        assertEquals(View.GONE, menuButton.getVisibility());
        assertEquals(View.VISIBLE, main.panelView.getVisibility());
        assertEquals(View.VISIBLE, view(60000).getVisibility());
        view(50000).performClick();
        assertEquals(View.GONE, view(60000).getVisibility());
        assertEquals(View.GONE, menuButton.getVisibility());
        view(50001).performClick();
        assertEquals(View.VISIBLE, menuButton.getVisibility());
        assertEquals(View.GONE, main.panelView.getVisibility());
        // While locked, a tap selects nothing.
        AppSettings.locked = true;
        view(50001).performClick();
        assertFalse(view(50001).isSelected());
        AppSettings.locked = false;

        // swiping to another chapter deselects the rows left behind (DeselectLayoutRunnable)
        view(50002).performClick();
        // Moving the pager and idling lets the deselect work run, which also brings selectedCount
        // back to 0.
        main.pager.setCurrentItem(2);
        idle();
        assertFalse(view(50002).isSelected());
        assertEquals(View.GONE, view(60002).getVisibility());
        assertEquals(0, main.selectedCount);
    }

    @Test
    public void colourPickerStoresRemovesAndDarkensSwatches() throws Exception {
        loadChapter();
        view(50001).performClick();
        // Opens the colour picker; c01 stores palette entry 1 and paints the row's background with
        // it.
        view(70001).performClick();
        dialogView(R.id.c01).performClick();
        assertEquals(AppSettings.paletteColors[1], color(1));
        GradientDrawable fill = (GradientDrawable) view(50001).getBackground().getCurrent();
        assertEquals(AppSettings.paletteColors[1], fill.getColor().getDefaultColor());
        view(70001).performClick();
        // c12 stores palette entry 6 over the earlier colour; noColorBtn then clears it to 0.
        dialogView(R.id.c12).performClick();
        assertEquals(AppSettings.paletteColors[6], color(1));
        view(70001).performClick();
        dialogView(R.id.noColorBtn).performClick();
        assertEquals(0, color(1));

        // a long press darkens the swatch; a dark one starts again from its default
        view(70001).performClick();
        View swatch = dialogView(R.id.c00);
        assertTrue(swatch.performLongClick());
        // A long press scales the default by 0.8 and repaints the swatch; after 0xFF404040 is set,
        // the next long press resets the entry to its default.
        int darker = AppUtils.scaleColor(AppSettings.DEFAULT_PALETTE[0], 0.8f);
        assertEquals(darker, AppSettings.paletteColors[0]);
        assertEquals(darker, ((ColorDrawable) swatch.getBackground()).getColor());
        AppSettings.paletteColors[0] = 0xFF404040;
        swatch.performLongClick();
        assertEquals(AppSettings.DEFAULT_PALETTE[0], AppSettings.paletteColors[0]);
    }

    @Test
    public void bookmarkCopyAndShare() throws Exception {
        loadChapter();
        View panel = view(60000);
        View bookmarkIcon = view(80000).findViewById(R.id.verse_bookmark_icon);
        // The bookmark button toggles the stored bookmark of verse 0 and its icon between visible
        // and invisible.
        panel.findViewById(R.id.verse_bookmark).performClick();
        assertTrue(main.annotationStore.hasBookmark(main.currentLocale.id, 9, 0));
        assertEquals(View.VISIBLE, bookmarkIcon.getVisibility());
        panel.findViewById(R.id.verse_bookmark).performClick();
        assertFalse(main.annotationStore.hasBookmark(main.currentLocale.id, 9, 0));
        assertEquals(View.INVISIBLE, bookmarkIcon.getVisibility());

        // Copy puts the verse text and a book, chapter:verse line on the clipboard and confirms
        // with a toast.
        panel.findViewById(R.id.verse_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("In the evening everyone sat around the long table.\nBook of Mornings, 2:1",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.app_main_copied), ShadowToast.getTextOfLatestToast());

        // past ten images, the six oldest go
        File folder = new File(main.shareFolder);
        folder.mkdirs();
        for (int i = 0; i < 11; i++) {
            new File(folder, i + ".png").createNewFile();
            // Eleven files with rising times, 0.png oldest; pruning removes 0 to 5 and keeps 6 to
            // 10, five in all.
            new File(folder, i + ".png").setLastModified(1000000L * (i + 1));
        }
        AppUtils.deleteOldShareImages();
        assertEquals(5, folder.list().length);
        assertTrue(new File(folder, "6.png").exists());

        // Sharing writes a PNG into the share folder and offers it through the app's file provider
        // in a chooser; the five left before are gone, so only the new image remains.
        panel.findViewById(R.id.verse_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.raldanex.apps.bible.newlife.provider", stream.getAuthority());
        File image = new File(folder, stream.getLastPathSegment());
        assertTrue(image.getName().endsWith(".png") && image.length() > 0);
        assertEquals(1, folder.list().length);
    }

    @Test
    public void verseNoteCreateEditDelete() throws Exception {
        loadChapter();
        long bible = main.currentLocale.id;
        // The note button for verse 2 opens an empty editor with delete disabled.
        view(60002).findViewById(R.id.verse_note).performClick();
        assertFalse(dialogView(R.id.deleteNtBtn).isEnabled());
        ((EditText) dialogView(R.id.noteText)).setText("Lamps");
        dialogView(R.id.createNtBtn).performClick();
        assertEquals("Lamps", main.annotationStore.getNoteText(bible, 9, 2));
        // Saving shows the note row under the verse with its text and switches its icon to the
        // filled drawable.
        View noteRow = view(100002);
        TextView noteText = (TextView) noteRow.findViewById(R.id.verse_note_text);
        assertEquals(View.VISIBLE, noteRow.getVisibility());
        assertEquals("Lamps", noteText.getText().toString());
        ImageView icon = (ImageView) view(80002).findViewById(R.id.verse_note_icon);
        assertEquals(R.drawable.btn_note, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The icon reopens the editor with the stored text; saving again updates both the store
        // and the row.
        icon.performClick();
        EditText edit = (EditText) dialogView(R.id.noteText);
        assertEquals("Lamps", edit.getText().toString());
        edit.setText("Lamps lit");
        dialogView(R.id.createNtBtn).performClick();
        assertEquals("Lamps lit", main.annotationStore.getNoteText(bible, 9, 2));
        assertEquals("Lamps lit", noteText.getText().toString());

        icon.performClick();
        // Deleting removes the stored note, hides the row and restores the disabled icon.
        dialogView(R.id.deleteNtBtn).performClick();
        assertNull(main.annotationStore.getNoteText(bible, 9, 2));
        assertEquals(View.GONE, noteRow.getVisibility());
        assertEquals(R.drawable.btn_note_disabled, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fontDialogPicksFaceBoldAndSize() throws Exception {
        loadChapter();
        // Pixels per sp, for comparing the verses' text size after each change.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        activity.findViewById(R.id.main_font).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView size = (TextView) dialog.findViewById(R.id.text);
        TextView face = (TextView) dialog.findViewById(R.id.fontface);

        // the header row and, while ads are on, a locked font pick nothing
        AdController.setAdsEnabled(true);
        dialog.findViewById(R.id.fontFaceClicker).performClick();
        ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menuView);
        // The header row picks nothing; row 3 is the locked font, so it shows the reward message
        // and keeps the face.
        fonts.performItemClick(fonts, 0, 0);
        fonts.performItemClick(fonts, 3, 0);
        assertEquals(activity.getString(R.string.app_scr_reward_fonts),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("DejaVuSerif", face.getText().toString());
        AdController.setAdsEnabled(false);
        // With ads off the same row picks Caveat.
        fonts.performItemClick(fonts, 3, 0);
        assertEquals("Caveat", face.getText().toString());

        dialog.findViewById(R.id.fontbold).performClick();
        // font_size_4 sets 28 sp; seek bar progress 29 then shows 30 sp.
        dialog.findViewById(R.id.font_size_4).performClick();
        assertEquals("28 sp", size.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(29);
        assertEquals("30 sp", size.getText().toString());
        // Positive stores face, bold and size and redraws the verses with the bold Caveat file at
        // 30 sp.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Caveat", AppSettings.fontName);
        assertTrue(AppSettings.fontBold);
        assertEquals("fonts/Caveat-FB.ttf", shadowOf(((TextView) view(R.id.verse_text)).getTypeface())
                .getFontDescription().getFamilyName());
        assertEquals(30 * sp, ((TextView) view(R.id.verse_text)).getTextSize(), 0.01);

        // cancel keeps the size; default restores face, bold and size
        activity.findViewById(R.id.main_font).performClick();
        dialogView(R.id.font_size_0).performClick();
        // A size picked and then cancelled leaves fontSize at 30.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(30, AppSettings.fontSize);
        activity.findViewById(R.id.main_font).performClick();
        // Neutral restores DejaVuSerif, not bold, at 20 sp.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("DejaVuSerif", AppSettings.fontName);
        assertFalse(AppSettings.fontBold);
        assertEquals(20 * sp, ((TextView) view(R.id.verse_text)).getTextSize(), 0.01);
    }
}
