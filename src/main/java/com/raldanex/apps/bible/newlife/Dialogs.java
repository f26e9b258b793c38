/*
 * Builds and shows the app's pop-up dialogs (palette, note editor, font settings, reading
 * statistics, rating prompt, cross-promotion and update notice) from static methods that read and
 * write the shared main.settings and other main state. Each method inflates a layout, hands its
 * widgets to small listener classes, and shows the dialog. showColorPicker and showNoteDialog
 * build on mainActivity, which only the constructor sets, so a Dialogs must be created before they
 * run.
 */
package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Random;

public class Dialogs {
    /**
     * Holds a copy of main.settings.fontName, taken each time the font dialog opens.
     */
    static String fontName;
    /**
     * Copy of main.settings.fontBold, taken together with fontName when the font dialog opens.
     */
    static boolean fontBold;
    /**
     * Static and set only in the constructor; it is the builder context for the palette and note
     * dialogs.
     */
    static main mainActivity;

    Dialogs(main ctx) {
        mainActivity = ctx;
    }

    /**
     * Shows an eight-swatch palette for one verse; each swatch's tap and long-press listeners get
     * its palette index 0..7, and the no-colour button gets the transparent colour.
     */
    public static void showColorPicker(long bibleId, long chapter, int verse, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        LayoutInflater ltInflater = LayoutInflater.from(main.context);
        View view = ltInflater.inflate(R.layout.alerts_palette_mod, null);
        // Resolved once and passed to NoColorListener as the colour that button applies.
        int TRANSPARENT = main.context.getResources().getColor(R.color.transparent);

        builder.setView(view);
        builder.setCancelable(true);
        builder.setTitle(main.context.getResources().getString(R.string.app_pallete));
        builder.setInverseBackgroundForced(true);

        // Created before the listeners are attached, so every listener gets a reference to this
        // dialog.
        AlertDialog dialog = builder.create();

        LinearLayout noColorBtn = (LinearLayout) view.findViewById(R.id.noColorBtn);
        noColorBtn.setOnClickListener(new NoColorListener(chapter, verse, TRANSPARENT, bibleId, dialog));

        // 2 x 4 grid of palette swatches with ids c00..c13
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 4; col++) {
                // The swatch id is looked up by name at run time; for example, row 1, col 2 gives
                // the name c12 and palette index 1*4+2 = 6.
                ImageView colorView = (ImageView) view.findViewById(main.context.getResources().getIdentifier(
                        "c" + Integer.toString(row) + Integer.toString(col), "id", mainActivity.getPackageName()));
                // paletteColors needs at least eight entries, read in row-major order.
                colorView.setBackgroundColor(main.settings.paletteColors[row * 4 + col]);
                colorView.setOnClickListener(new ColorPickListener(chapter, verse, row * 4 + col, bibleId, text, dialog));
                colorView.setOnLongClickListener(new ColorLongClickListener(row * 4 + col, colorView));
            }
        dialog.show();
    }

    /**
     * Opens the note editor for one verse, keyed by bibleId, chapter and verse, and prefilled when
     * a note is stored. The Save and Delete buttons each get the key and the dialog.
     */
    public static void showNoteDialog(long bibleId, final long chapter, final long verse, final String verseText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        LayoutInflater ltInflater = LayoutInflater.from(main.context);
        View view = ltInflater.inflate(R.layout.alerts_edit_note, null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.setTitle(main.context.getResources().getString(R.string.app_note));
        builder.setInverseBackgroundForced(true);
        EditText noteEdit = (EditText) view.findViewById(R.id.noteText);
        Button createNoteBtn = (Button) view.findViewById(R.id.createNtBtn);
        Button deleteNoteBtn = (Button) view.findViewById(R.id.deleteNtBtn);
        String noteText;
        boolean noteExists;

        // Text and existence come from two separate store queries.
        noteText = main.annotationStore.getNoteText(bibleId, chapter, verse);
        noteExists = main.annotationStore.hasNote(bibleId, chapter, verse);

        // With a stored note, the create button is relabelled Save and the text is preloaded;
        // without one, Delete is disabled and the field stays empty.
        if (noteText != null) {
            createNoteBtn.setText(R.string.app_save);
            noteEdit.setText(noteText);
        } else {
            deleteNoteBtn.setEnabled(false); //disable "Delete" button
        }
        AlertDialog dialog = builder.create();
        // noteExists comes from its own query, not from the null check above.
        createNoteBtn.setOnClickListener(new NoteSaveClickListener(noteExists, bibleId, chapter, verse, noteEdit, verseText, dialog));
        deleteNoteBtn.setOnClickListener(new NoteDeleteClickListener(bibleId, chapter, verse, dialog));
        dialog.show();
    }

    /**
     * Shows the font settings dialog with a live preview: both sample texts are styled from the
     * current settings over the chosen background, and the presets, seek bar, bold box and face
     * picker each get the preview views. OK, Cancel and Default go to their own listeners.
     */
    public static void showFontDialog(Activity activityIn, Context contextIn) {
        fontName = main.settings.fontName;
        fontBold = main.settings.fontBold;
        // Pixels in one sp, used below to size the verse gap.
        int sptopx = AppUtils.spToPx(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextIn);
        LayoutInflater ltInflater = LayoutInflater.from(main.context);
        View view = ltInflater.inflate(R.layout.alerts_fontsize, null);

        builder.setView(view);
        LinearLayout selectLayout = (LinearLayout) view.findViewById(R.id.fontblock);
        selectLayout.setVisibility(View.VISIBLE);
        SeekBar sb = (SeekBar) view.findViewById(R.id.seekbar);
        TextView value = (TextView) view.findViewById(R.id.text);
        LinearLayout fontFaceClicker = (LinearLayout) view.findViewById(R.id.fontFaceClicker);
        TextView fontFaceLabel = (TextView) view.findViewById(R.id.fontface);
        CheckBox fontBoldCheckBox = (CheckBox) view.findViewById(R.id.fontbold);
        TextView sampleText1 = (TextView) view.findViewById(R.id.sampleText);
        TextView sampleText2 = (TextView) view.findViewById(R.id.sampleText2);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        View interval = view.findViewById(R.id.interval);

        LinearLayout fontPanel = (LinearLayout) view.findViewById(R.id.font_panel);
        fontPanel.setVisibility(View.VISIBLE);

        LinearLayout fontsize0 = (LinearLayout) view.findViewById(R.id.font_size_0);
        LinearLayout fontsize1 = (LinearLayout) view.findViewById(R.id.font_size_1);
        LinearLayout fontsize2 = (LinearLayout) view.findViewById(R.id.font_size_2);
        LinearLayout fontsize3 = (LinearLayout) view.findViewById(R.id.font_size_3);
        LinearLayout fontsize4 = (LinearLayout) view.findViewById(R.id.font_size_4);

        builder.setTitle(contextIn.getResources().getString(R.string.app_prefs_font_size));

        // show the font name without its file extension
        String fontLabel;
        // The cut is at the first dot; for example, a name Serif.ttf shows as Serif, and a name
        // with no dot is shown whole.
        if (fontName.indexOf(".") != -1) {
            fontLabel = fontName.substring(0,
                    fontName.indexOf("."));
        } else {
            fontLabel = fontName;
        }

        fontFaceLabel.setText(fontLabel);
        fontBoldCheckBox.setChecked(fontBold);

        fontBoldCheckBox.setOnCheckedChangeListener(new BoldCheckListener(sampleText1, sampleText2));

        fontFaceClicker.setOnClickListener(new FontFaceClickListener(contextIn, activityIn, fontFaceLabel, fontBoldCheckBox, sampleText1, sampleText2));

        // Five preset rows with one listener class each; every listener gets the seek bar, size
        // label and both samples.
        fontsize0.setOnClickListener(new FontSizePreset19Listener(sb, value, sampleText1, sampleText2));
        fontsize1.setOnClickListener(new FontSizePreset21Listener(sb, value, sampleText1, sampleText2));
        fontsize2.setOnClickListener(new FontSizePreset23Listener(sb, value, sampleText1, sampleText2));
        fontsize3.setOnClickListener(new FontSizePreset25Listener(sb, value, sampleText1, sampleText2));
        fontsize4.setOnClickListener(new FontSizePreset27Listener(sb, value, sampleText1, sampleText2));

        // The preview background is the drawable named after the background setting plus _x.
        // Contrast and brightness are applied only when they differ from the neutral 1 and 0, and
        // hue rotation afterwards only when the hue is non-zero.
        Bitmap bm = BitmapFactory.decodeResource(main.context.getResources(), main.context.getResources().getIdentifier("drawable/" + main.settings.background + "_x", null, main.context.getPackageName()));
        if (main.settings.bkBrightness != 0 || main.settings.bkScale != 1) {
            bm = AppUtils.adjustContrast(bm, main.settings.bkScale, main.settings.bkBrightness);
        }
        if (main.settings.bkHue != 0) {
            bm = AppUtils.hueRotate(bm, main.settings.bkHue);
        }

        // Tiled in both directions so a small bitmap fills the whole preview layout.
        BitmapDrawable drawable1 = new BitmapDrawable(bm);
        drawable1.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        layout.setBackground(drawable1);

        AppUtils.applyFont(sampleText1, main.settings.fontName, main.settings.fontBold);
        AppUtils.applyFont(sampleText2, main.settings.fontName, main.settings.fontBold);
        // The preview starts from the saved size, line-spacing multiplier and brightness, not from
        // the static copies taken above.
        sampleText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, main.settings.fontSize);
        sampleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, main.settings.fontSize);
        sampleText1.setLineSpacing(0, main.settings.lineSpacing);
        sampleText2.setLineSpacing(0, main.settings.lineSpacing);
        sampleText1.setTextColor(AppUtils.makeGrayColor(true, main.settings.fontBrightness));
        sampleText2.setTextColor(AppUtils.makeGrayColor(true, main.settings.fontBrightness));
        // Gap height is verseInterval * fontSize * pixels per sp.
        interval.setMinimumHeight((int) (main.settings.verseInterval * main.settings.fontSize * sptopx));

        // The bar maps progress p to p+1 sp, so a max of 95 covers 1 to 96 sp; for example,
        // fontSize 20 sets progress 19.
        sb.setMax(95);
        sb.setProgress(main.settings.fontSize - 1);

        fontPanel.setVisibility(View.VISIBLE);
        value.setText(main.settings.fontSize + " sp");

        builder.setCancelable(true);
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton(R.string.app_ok, new FontSizeConfirmListener(sb));
        builder.setNegativeButton(R.string.app_cancel, new EmptyDialogClickListener());
        builder.setNeutralButton(R.string.app_default, new FontSizeDefaultListener());
        builder.setOnCancelListener(new EmptyDialogClickListener());
        // Attached after setProgress above, so setting the starting value does not fire it.
        sb.setOnSeekBarChangeListener(new FontSizeSeekListener(value, sampleText1, sampleText2));
        builder.create();
        builder.show();
    }

    /**
     * The start time is in ms; the read count is the chapters read so far.
     */
    static void updateReadRateView(View view, int targetDays, int chapterCount, long startTime, long readCount) {

        // Fills the statistics view with the target pace, actual pace, percent of target, days
        // left and finish date. Decimals show with one fraction digit in the default locale.
        NumberFormat df = NumberFormat.getNumberInstance();
        df.setMinimumFractionDigits(1);
        df.setMaximumFractionDigits(1);
        // Target chapters per day; for example, 360 chapters over 180 days gives 2.0.
        float target_point = (float) chapterCount / targetDays;

        long uptime = System.currentTimeMillis();
        // Fractional days elapsed since the start.
        float current_point = ((uptime - startTime) / (1000.0f * 60.0f * 60.0f * 24.0f));
        // Rounded to whole days and raised to at least 1, so the pace never divides by zero; for
        // example, 0.4 days rounds to 0 and becomes 1.
        long iCurrent_point = Math.round(current_point);
        if (iCurrent_point == 0) iCurrent_point = 1;
        // Chapters read per day; for example, 30 chapters in 10 days gives 3.0.
        float rdr = (float) readCount / iCurrent_point;
        long total_day = -1;
        long percents = 0;
        // With nothing read, percents stays 0 and total_day stays -1. The day and date fields show
        // "unavailable" because readCount is 0.
        if (rdr != 0) {
            // Worked case: a target of 2.0 and a pace of 3.0 give 150 %. Then 360 chapters at 3.0
            // a day is 120 days, and minus 10 elapsed days this leaves 110.
            percents = Math.round(100.0f * rdr / target_point);
            // Whole days all chapters would take at the current pace.
            float unit = chapterCount / rdr;
            total_day = Math.round(unit) - Math.round(current_point);
        }

        TextView digit = (TextView) view.findViewById(R.id.readrate_percentage);
        digit.setText(percents + " %");

        TextView title = (TextView) view.findViewById(R.id.readrate_percentage_text);
        LinearLayout circle = (LinearLayout) view.findViewById(R.id.circle);

        // Bands: 90 to 110 normal, 71 to 89 slow, 70 or below very slow, 111 to 129 very good, 130
        // and above great. Since percents is whole, every value lands in exactly one band.
        if (percents >= 90 && percents <= 110) {
            title.setText(main.context.getResources().getString(R.string.app_readrate_normal));
            circle.setBackground(main.context.getResources().getDrawable(R.drawable.round_circle_green));
        } else if (percents > 70 && percents < 90) {
            title.setText(main.context.getResources().getString(R.string.app_readrate_slow));
            circle.setBackground(main.context.getResources().getDrawable(R.drawable.round_circle_orange));
        } else if (percents <= 70) {
            title.setText(main.context.getResources().getString(R.string.app_readrate_very_slow));
            circle.setBackground(main.context.getResources().getDrawable(R.drawable.round_circle_red));
        } else if (percents > 110 && percents < 130) {
            title.setText(main.context.getResources().getString(R.string.app_readrate_very_good));
            circle.setBackground(main.context.getResources().getDrawable(R.drawable.round_circle_green));
        } else if (percents >= 130) {
            title.setText(main.context.getResources().getString(R.string.app_readrate_great));
            circle.setBackground(main.context.getResources().getDrawable(R.drawable.round_circle_green));
        }
        digit = (TextView) view.findViewById(R.id.readrate_day);
        digit.setText(df.format(rdr));
        digit = (TextView) view.findViewById(R.id.estimated_days);
        TextView days = (TextView) view.findViewById(R.id.estimated_days_days);
        // The remaining-days figure and its days label show only once something has been read.
        if(readCount>0) {
            digit.setText(Long.toString(total_day));
            days.setVisibility(View.VISIBLE);
        }else{
            digit.setText(main.context.getResources().getString(R.string.app_unavailable));
            days.setVisibility(View.GONE);
        }
        digit = (TextView) view.findViewById(R.id.estimated_date);
        // Estimated finish is the start time plus whole days at the current pace. It is computed
        // even when rdr is 0 but shown only when readCount > 0.
        long day = Math.round(chapterCount / rdr) * (1000L * 60 * 60 * 24) + startTime;
        if(readCount>0) digit.setText(String.format("%1$tY %1$tb %1$td", new Date(day)));
        else digit.setText(main.context.getResources().getString(R.string.app_unavailable));

        TextView textview2 = (TextView) view.findViewById(R.id.stat_targetdays);
        textview2.setText(targetDays + " " + main.context.getResources().getString(R.string.app_days));
        textview2 = (TextView) view.findViewById(R.id.target_day);

        textview2.setText(df.format(target_point));
    }

    /**
     * Returns true only when the rating prompt was shown. showIt forces the prompt and leaves the
     * counter and threshold unchanged. Otherwise the prompt shows once promoCounter reaches
     * promoThreshold, and the counter restarts from 0.
     */
    public static boolean showPromo(Context context, boolean showIt) {
        String text = "";
        // While paused and not forced, nothing is shown. Once promoCounter passes 40, the pause
        // ends and the counter and threshold both drop to 0, so the following call meets the
        // threshold.
        if (main.settings.promoPaused && !showIt) {
            if (main.settings.promoCounter > 40) {
                main.settings.promoCounter = 0;
                main.settings.promoThreshold = 0;
                main.settings.promoPaused = false;
            }
            return false;
        }
        if ((main.settings.promoCounter >= main.settings.promoThreshold) || showIt) {
            Random rnd = new Random();
            // i sets the next gap; j picks one of the three promo texts with equal odds.
            int i = rnd.nextInt(10);
            int j = rnd.nextInt(3);
            switch (j) {
                case 0:
                    text = context.getResources().getString(R.string.app_html_promotext1);
                    break;
                case 1:
                    text = context.getResources().getString(R.string.app_html_promotext2);
                    break;
                case 2:
                    text = context.getResources().getString(R.string.app_html_promotext3);
                    break;
            }

            if (!showIt) {
                main.settings.promoCounter = 0;
                // The next unforced prompt needs the counter to reach between 14 and 23 (i from 0
                // to 9, plus 14).
                main.settings.promoThreshold = i + 14;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View promoView = inflater.inflate(R.layout.alerts_promo, null);
            builder.setView(promoView);
            builder.setCancelable(true);
            builder.setTitle(context.getResources().getString(R.string.app_rateus));
            builder.setInverseBackgroundForced(true);
            // The two-argument fromHtml exists from API 24 (N); older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView) promoView.findViewById(R.id.promo_text)).setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                ((TextView) promoView.findViewById(R.id.promo_text)).setText(Html.fromHtml(text));
            }
            ((TextView) promoView.findViewById(R.id.promo_text)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) promoView.findViewById(R.id.promo_text)).setLinksClickable(true);
            builder.setPositiveButton(R.string.app_rateus, new PromoOkListener(context))
                    .setNegativeButton(R.string.app_later, new PromoLaterListener());
            // Created before the clickable row's listener, so that listener can be given this
            // dialog.
            AlertDialog alert = builder.create();
            LinearLayout ll_clickable = (LinearLayout) promoView.findViewById(R.id.ll_clickable);
            ll_clickable.setOnClickListener(new RateAppClickListener(context, alert));
            alert.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the display time and the promo id in settings before building the dialog, so both are
     * set even if showing fails below.
     */
    public static void showCrossPromo() {
        main.settings.crossPromoTime = System.currentTimeMillis();
        main.settings.crossPromoId = main.crossPromo.id;

        AlertDialog.Builder builder = new AlertDialog.Builder(main.context);
        LayoutInflater inflater = LayoutInflater.from(main.context);
        View promoView = inflater.inflate(R.layout.alerts_cross, null);
        builder.setView(promoView);
        builder.setCancelable(true);
        builder.setTitle(main.crossPromo.title);
        builder.setInverseBackgroundForced(true);

        TextView app = (TextView) promoView.findViewById(R.id.app);
        TextView descr = (TextView) promoView.findViewById(R.id.description);
        ImageView icon = (ImageView) promoView.findViewById(R.id.icon);
        ImageView screen1 = (ImageView) promoView.findViewById(R.id.screen1);
        ImageView screen2 = (ImageView) promoView.findViewById(R.id.screen2);
        ImageView screen3 = (ImageView) promoView.findViewById(R.id.screen3);
        CheckBox disable = (CheckBox) promoView.findViewById(R.id.checkBox);

        app.setText(main.crossPromo.title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descr.setText(Html.fromHtml(main.crossPromo.description, Html.FROM_HTML_MODE_LEGACY));
        } else {
            descr.setText(Html.fromHtml(main.crossPromo.description));
        }
        // Picasso loads the icon and screenshots asynchronously, so the images may appear after
        // the dialog opens.
        Picasso.get().load(main.crossPromo.iconUrl).into(icon);
        Picasso.get().load(main.crossPromo.screen1Url).into(screen1);
        Picasso.get().load(main.crossPromo.screen2Url).into(screen2);
        Picasso.get().load(main.crossPromo.screen3Url).into(screen3);

        // Both buttons get the opt-out checkbox, so either answer can read its state.
        builder.setPositiveButton(R.string.app_ok, new CrossOkListener(disable))
                .setNegativeButton(R.string.app_later, new CrossLaterListener(disable));

        AlertDialog alert = builder.create();

        // Any exception from show is caught and ignored, so the dialog just does not appear.
        try {
            alert.show();
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows reading statistics for the current locale from the chapter count, the first read time
     * and the number of level-two read entries. The same values go to StatsSeekListener, and Save
     * hands the bar to StatsSaveListener.
     */
    public static void showStatistics() {
        AlertDialog.Builder builder = new AlertDialog.Builder(main.context);
        LayoutInflater inflater = LayoutInflater.from(main.context);
        View statsView = inflater.inflate(R.layout.alerts_stat, null);
        builder.setView(statsView);
        builder.setCancelable(true);
        builder.setTitle(main.context.getResources().getString(R.string.app_statistics));
        builder.setInverseBackgroundForced(true);

        final int chapterCount = main.chapterIds.length;
        final long startTime = main.annotationStore.getFirstReadTime(main.currentLocale.id);
        final long readCount = main.annotationStore.countLevelTwoRead(main.currentLocale.id);
        SeekBar statsDaysCounter = (SeekBar) statsView.findViewById(R.id.stat_seekbar);
        // Progress p stands for p+1 target days; for example, 30 days is progress 29.
        statsDaysCounter.setProgress(main.settings.targetDays - 1);

        statsDaysCounter.setOnSeekBarChangeListener(new StatsSeekListener(statsView, chapterCount, startTime, readCount));

        // Fills the view once with the saved target before the bar is moved.
        updateReadRateView(statsView, main.settings.targetDays, chapterCount, startTime, readCount);

        builder.setPositiveButton(R.string.app_save, new StatsSaveListener(statsDaysCounter))
                .setNegativeButton(R.string.app_cancel, new EmptyDialogClickListener());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Records the check time before building the update notice, so it is set even if showing
     * fails.
     */
    public static void showUpdateDialog() {
        main.settings.updateCheckTime = System.currentTimeMillis();

        AlertDialog.Builder builder = new AlertDialog.Builder(main.context);
        LayoutInflater inflater = LayoutInflater.from(main.context);
        View updateView = inflater.inflate(R.layout.alerts_update, null);
        builder.setView(updateView);
        builder.setCancelable(true);
        builder.setTitle(main.context.getResources().getString(R.string.app_update_title));
        builder.setInverseBackgroundForced(true);

        // Opt-out checkbox passed to both buttons' listeners.
        CheckBox disable = (CheckBox) updateView.findViewById(R.id.checkBox);

        builder.setPositiveButton(R.string.app_ok, new UpdateOkListener(disable))
                .setNegativeButton(R.string.app_later, new ExitAfterReadCheckListener(disable));

        AlertDialog alert = builder.create();

        try {
            alert.show();
        } catch (Exception ignore) {
        }
    }
}
