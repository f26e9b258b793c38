/*
 * Shows a settings screen as a list of thirteen fixed rows under four header rows, and provides
 * dialogs that preview and edit the text, verse spacing and background values kept in AppSettings.
 * onCreate first checks the static isReady flag: if it is false, it may start the main screen and
 * then finishes; otherwise it inflates the layout, fills the static items array through buildItems
 * and binds it to a PrefsAdapter stored in a static field. Row indexes are shared by buildItems,
 * refreshSummaries and the selector numbers the slider dialog switches on (2, 3, 5), so moving or
 * adding a row means changing all of them together. Each dialog builds its sample preview from the
 * current AppSettings and hands its controls to listener objects that are given this activity.
 */
package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PrefsActivity extends AppCompatActivity {
    /**
     * Working copies of the font face and bold flag, reloaded from AppSettings each time
     * showFontDialog opens; they are static, so they are shared by every instance of this screen.
     */
    static String fontName;
    static boolean fontBold;
    /**
     * Working copies of background brightness, contrast scale and hue, reset from AppSettings when
     * showBackgroundDialog opens; the defaults 0, 1 and 0 are the neutral values for which the
     * preview skips adjustContrast and hueRotate.
     */
    public static float bkBrightness = 0f;
    public static float bkScale = 1.0f;
    public static float bkHue = 0f;

    /**
     * Fixed-size row model; its length must equal ITEM_COUNT, because initItems fills and the
     * adapter reports exactly ITEM_COUNT rows, and buildItems writes indexes 0 to 12 directly.
     */
    static PrefsItem[] items = new PrefsItem[13];
    /**
     * Set on each onCreate that gets past the isReady check and stays null until then; being
     * static, it is replaced by the newest instance.
     */
    static PrefsAdapter adapter;
    private static int ITEM_COUNT = 13;
    /**
     * Must be true when this activity is created, otherwise onCreate finishes at once without
     * building any view.
     */
    public static boolean isReady;

    /**
     * One click listener serves the whole list; header rows never reach it because the adapter
     * reports them as disabled.
     */
    private AdapterView.OnItemClickListener mListener = new PrefsItemClickListener(this);

    /**
     * ab_ll_home belongs to the custom action bar, so this lookup works only after onCreate has
     * added that bar to ll_ab.
     */
    private void setupHomeButton() {
        findViewById(R.id.ab_ll_home).setOnClickListener(new PrefsCloseListener(this));
    }


    /**
     * One list row. isHeader makes the row disabled and selects the title layout, and hasCheckbox
     * selects the checkbox layout and wins over isHeader in getItemViewType.
     */
    static class PrefsItem {
        long id;
        String title;
        String summary;
        boolean isTitle;
        boolean isHeader;
        boolean hasCheckbox;
        boolean checked;

        private PrefsItem() {}
    }


    /**
     * Replaces every slot with a fresh row whose id equals its index and whose flags are all
     * false, so buildItems only sets the flags that differ; title and summary stay null until
     * buildItems fills them.
     */
    void initItems() {
        for (int i = 0; i < ITEM_COUNT; i++) {
            items[i] = new PrefsItem();
            items[i].id = i;
            items[i].isTitle = false;
            items[i].hasCheckbox = false;
            items[i].isHeader = false;
            items[i].checked = false;
        }
    }

    /**
     * Fills four groups, each a header row (0, 4, 7, 11) followed by its editable rows. Percent
     * summaries multiply the stored fraction by 100 and truncate, so a fontBrightness of 0.856
     * shows as "85 %".
     */
    void buildItems() {
        initItems();
        items[0].isTitle = true;
        items[0].isHeader = true;
        items[0].title = getResources().getString(R.string.app_prefs_title_font);
        items[0].summary = "";
        items[1].title = getResources().getString(R.string.app_prefs_font_font);
        items[1].summary = AppSettings.fontName;
        items[2].title = getResources().getString(R.string.app_prefs_font_brightness);
        items[2].summary = Integer.toString((int) (AppSettings.fontBrightness * 100)) + " %";
        items[3].title = getResources().getString(R.string.app_prefs_font_line_spacing);
        items[3].summary = Integer.toString((int)(AppSettings.lineSpacing * 100))+ " %";

        items[4].isTitle = true;
        items[4].isHeader = true;
        items[4].title = getResources().getString(R.string.app_prefs_title_verse);
        items[4].summary = "";
        items[5].title = getResources().getString(R.string.app_prefs_verse_interval);
        items[5].summary = Integer.toString((int)(AppSettings.verseInterval * 100))+ "%";
        items[6].title = getResources().getString(R.string.app_prefs_verse_numstyle);
        // verseNumStyle is used directly as an array index, so it must lie within the style name
        // array.
        items[6].summary = getVerseNumStyleName(AppSettings.verseNumStyle);

        items[7].isTitle = true;
        items[7].isHeader = true;
        items[7].title = getResources().getString(R.string.app_prefs_title_display);
        items[7].summary = "";
        items[8].title = getResources().getString(R.string.app_prefs_display_backgrounds);
        // An unknown background key gives an empty summary instead of an error; see getThemeLabel.
        items[8].summary = getThemeLabel(AppSettings.background);
        items[9].title = getResources().getString(R.string.app_prefs_display_bk_brightness);
        // Row 9 has a fixed summary text, which is why refreshSummaries leaves it alone.
        items[9].summary = getResources().getString(R.string.app_prefs_display_bk_brightness_additional);

        items[10].title = getResources().getString(R.string.app_pager_animation);
        items[10].summary = getAnimationName(AppSettings.pagerAnimation);


        items[11].isTitle = true;
        items[11].isHeader = true;
        items[11].title = getResources().getString(R.string.app_prefs_title_images);
        items[11].summary = "";
        // The only checkbox row; its checked state mirrors AppSettings.showImages and is drawn
        // with the checkbox layout.
        items[12].title = getResources().getString(R.string.app_prefs_images_show);
        items[12].summary = getResources().getString(R.string.app_prefs_images_show_summary);
        items[12].hasCheckbox = true;
        items[12].checked = AppSettings.showImages;


    }

    /**
     * Rewrites summaries and the checkbox state of the editable rows from AppSettings without
     * rebuilding the array, so titles and flags stay as they are. The adapter is not notified
     * here, so visible rows change only after notifyDataSetChanged or a redraw.
     */
    final void refreshSummaries () {
        // Unlike buildItems, the font row here also shows the size, e.g. "Serif, 18sp".
        items[1].summary = AppSettings.fontName + ", " + AppSettings.fontSize + "sp";
        items[2].summary = Integer.toString((int)(AppSettings.fontBrightness*100)) + " %";
        items[3].summary = Integer.toString((int)(AppSettings.lineSpacing*100))+ " %";
        items[5].summary = Integer.toString((int)(AppSettings.verseInterval*100))+ "%";
        items[6].summary = getVerseNumStyleName(AppSettings.verseNumStyle);
        items[8].summary = getThemeLabel(AppSettings.background);
        items[10].summary = getAnimationName(AppSettings.pagerAnimation);
        items[12].checked = AppSettings.showImages;
    }

    /**
     * Linear search returning the first case-insensitive match, or -1 if there is none; for
     * {"Serif", "Sans"} and "sans" it returns 1. A null value never matches, while a null entry in
     * the list throws.
     */
    int indexOfIgnoreCase(String[] list, String value) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Maps a stored style index to its display name; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    String getVerseNumStyleName (int pos) {
        Resources res = getResources();
        String[] style_names = res.getStringArray(R.array.fVerseNumStylePrefsArray);
        return style_names[pos];
    };

    /**
     * Same lookup as getVerseNumStyleName, for the pager animation names; the index must be within
     * the array.
     */
    String getAnimationName (int pos) {
        Resources res = getResources();
        String[] arrayNames = res.getStringArray(R.array.array_animation);
        return arrayNames[pos];
    };


    /**
     * Finds the stored key in the values array and returns the label at the same position in the
     * names array, so both arrays must keep the same order: a key at index 2 returns names[2]. No
     * match gives an empty string, and a null theme throws on equals.
     */
    String getThemeLabel (String theme) {
        Boolean isFound = false;
        Resources res = getResources();
        String[] theme_list = res.getStringArray(R.array.fThemePrefsValues);
        String[] theme_names_list = res.getStringArray(R.array.fThemePrefsArray);
        int position = -1;
        for (int i = 0; i < theme_list.length; i++) {
            if (theme.equals(theme_list[i])) {
                position = i;
                isFound = true;
                break;
            }
        }
        if (isFound) {
            return theme_names_list[position];
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before anything else, so it also happens on the early finish path.
        main.isActive = false;
        if (!isReady) {
           // without a prepared main screen the prefs cannot be shown, so go back to it
           if (!main.isRunning) {
               try {
                   Intent intent = new Intent(this, main.class);
                   // The result code reaches a caller only if this screen was started for a
                   // result.
                   setResult(1001, intent);
                   startActivity(intent);
               }catch (Exception e) {}
           }
            // Reached whether or not the main screen was started, so this screen never stays open
            // while isReady is false.
            finish();
        } else {
            // The built-in bar is hidden because a custom bar, inflated from action_bar_prefs, is
            // placed into ll_ab instead.
            getSupportActionBar().hide();

            // Colors and the inflater come from the static main.context, so it must already be set
            // when this screen opens.
            AppUtils.setStatusBarColor(this, main.context.getResources().getColor(R.color.black75Alfa));

            LayoutInflater inflater = (LayoutInflater) main.context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's own layout params are dropped and addView
            // later gives it the holder's default params.
            LinearLayout actionBar = (LinearLayout) inflater.inflate(R.layout.action_bar_prefs, null);


            // setContentView must come before the findViewById calls for ll_ab and prefsList; the
            // custom bar could be prepared earlier because it is not in the tree yet.
            setContentView(R.layout.activities_prefs);

            AppUtils.setGradientBackgroundColors(actionBar, main.context.getResources().getColor(R.color.main_bk_start3), main.context.getResources().getColor(R.color.white_color));


            LinearLayout holder = (LinearLayout)findViewById(R.id.ll_ab);
            holder.addView(actionBar);

            setupHomeButton();


            // Rows must exist before the adapter is attached, because getCount always reports
            // ITEM_COUNT and getView reads each row.
            buildItems();

            ListView list = (ListView) findViewById(R.id.prefsList);
            AppUtils.setGradientBackground(list);

            adapter = new PrefsAdapter(this);

            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            list.setOnItemClickListener(mListener);

           // The reset control is part of the content view, so it can be looked up only after
           // setContentView.
           LinearLayout resetButton = (LinearLayout)findViewById(R.id.ab_ll_reset);
           resetButton.setOnClickListener(new PrefsActionListener(this));

    	   }
    }


    /**
     * Adapter over the static items array with three row kinds derived from each row's flags;
     * positions map one to one onto array indexes.
     */
    public class PrefsAdapter extends BaseAdapter {


        Context context;
        LayoutInflater inflater;

        PrefsAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return ITEM_COUNT;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return items[position].id;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns (0, 1, 2); otherwise the ListView
            // could recycle a view of the wrong kind into a row.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            PrefsItem item = (PrefsItem) this.getItem(position);


            // Checked first, so a row that is both header and checkbox gets the checkbox layout.
            if (item.hasCheckbox) {
                return 2;
            }
            if (item.isHeader) {
                return 1;
            }

            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            PrefsItem item = (PrefsItem) this.getItem(position);

            // Disabled header rows cannot be clicked or selected, so only editable rows produce
            // item clicks.
            return !item.isHeader;

        }


        /**
         * Child views cached as the row's tag, so a recycled row skips findViewById; summaryView
         * is null for headers, and checkBox is null except on checkbox rows.
         */
        private class ViewHolder {
            TextView nameView;
            TextView summaryView;
            CheckBox checkBox;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PrefsItem item = (PrefsItem) this.getItem(position);

            View view = convertView;
            ViewHolder holder;
            // A row is inflated only when nothing is recycled; reuse relies on the ListView
            // passing back only views of the same view type.
            if (convertView == null) {

                if (this.getItemViewType(position) == 0) {
                    view = inflater.inflate(R.layout.row_prefs_default, null);
                } else if (this.getItemViewType(position) == 1) {
                    view = inflater.inflate(R.layout.row_prefs_title, null);
                } else if (this.getItemViewType(position) == 2) {
                    view = inflater.inflate(R.layout.row_prefs_checkbox, null);
                }

                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.name);
                // Header layouts have no summary view, so the field is set to null and the null
                // check below skips it.
                if (this.getItemViewType(position) != 1) {
                    holder.summaryView = (TextView) view.findViewById(R.id.summary);
                } else {
                    holder.summaryView = null ;
                }
                if (this.getItemViewType(position) == 2) {
                    holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                } else {
                    holder.checkBox = null;
                }


                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // Text and checkbox are set on every call, new or recycled, so a reused row never
            // keeps another row's values.
            holder.nameView.setText(item.title);
            if (holder.summaryView != null) {
                holder.summaryView.setText(item.summary);
            }
            if (holder.checkBox != null) {
                holder.checkBox.setChecked(item.checked);
            }


            return view;
        }


    }

    /**
     * Builds a dialog from alerts_fontsize with a font face picker, a bold toggle, a size slider
     * and five size preset rows, with sample text drawn over the current background. The font
     * settings are first copied into fontName and fontBold, then each control gets its own
     * listener built around the same preview views. The activity and context parameters go to the
     * face picker listener, and context also supplies the builder and the title.
     */
    public void showFontDialog (Activity activity, Context context) {
        Log.e("102500", "!fontSIZE ALERT !!!");

        fontName = AppSettings.fontName;
        fontBold =  AppSettings.fontBold;
        // Pixels per sp, used to turn the verse interval into a minimum height: with verseInterval
        // 0.5, fontSize 20 and 3 px per sp the gap is (int)(0.5 * 20 * 3) = 30 px.
        int density1 = AppUtils.spToPx(1);

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(context);

        View v =  LayoutInflater.from(main.context).inflate(R.layout.alerts_fontsize, null);

        dialog_builder.setView(v);

        LinearLayout dialogForm = (LinearLayout)v.findViewById(R.id.fontblock);
        dialogForm.setVisibility(View.VISIBLE);

        SeekBar seek = (SeekBar)v.findViewById(R.id.seekbar);
        TextView text = (TextView)v.findViewById(R.id.text);
        LinearLayout fontClicker = (LinearLayout)v.findViewById(R.id.fontFaceClicker);
        TextView fontView = (TextView)v.findViewById(R.id.fontface);
        CheckBox fontCheck = (CheckBox)v.findViewById(R.id.fontbold);
        TextView sample = (TextView) v.findViewById(R.id.sampleText);
        TextView sample2 = (TextView) v.findViewById(R.id.sampleText2);
        LinearLayout sampleLayout = (LinearLayout) v.findViewById(R.id.layout);
        View interval = v.findViewById(R.id.interval);
        LinearLayout font_panel = (LinearLayout) v.findViewById(R.id.font_panel);
        font_panel.setVisibility(View.VISIBLE);

        LinearLayout option = (LinearLayout) v.findViewById(R.id.font_size_0);
        LinearLayout option1 = (LinearLayout) v.findViewById(R.id.font_size_1);
        LinearLayout option2 = (LinearLayout) v.findViewById(R.id.font_size_2);
        LinearLayout option3 = (LinearLayout) v.findViewById(R.id.font_size_3);
        LinearLayout option4 = (LinearLayout) v.findViewById(R.id.font_size_4);
        dialog_builder.setTitle(context.getResources().getString(R.string.app_prefs_font_font));

        // show the font name without its file extension
        String title1 = fontName;
        // Cuts at the first dot, so a name without a dot stays unchanged and "a.b.ttf" becomes
        // "a".
        if (title1.indexOf(".") != -1) {
            title1 = title1.substring(0, title1.indexOf("."));
        }

        fontView.setText(title1);
        fontCheck.setChecked(fontBold);


        fontCheck.setOnCheckedChangeListener(new FontToggleListener(this, sample, sample2));
        fontClicker.setOnClickListener(new FontPickerClickListener(this, context, activity, fontView, fontCheck, sample, sample2));
        option.setOnClickListener(new FontSizePreset19Listener(seek, text, sample, sample2));
        option1.setOnClickListener(new FontSizePreset21Listener(seek, text, sample, sample2));
        option2.setOnClickListener(new FontSizePreset23Listener(seek, text, sample, sample2));
        option3.setOnClickListener(new FontSizePreset25Listener(seek, text, sample, sample2));
        option4.setOnClickListener(new FontSizePreset27Listener(seek, text, sample, sample2));

        // The preview background is the drawable named after the current background key plus "_x",
        // resolved by name at run time, so each key needs such a drawable.
        Bitmap image = BitmapFactory.decodeResource(main.context.getResources(), main.context.getResources().getIdentifier("drawable/"+AppSettings.background+"_x", null, main.context.getPackageName()));



        // Brightness and contrast are applied only when either differs from its neutral value (0
        // and 1), and the hue is rotated afterwards only when it is non-zero, so default settings
        // show the image unchanged.
        if (AppSettings.bkBrightness != 0 || AppSettings.bkScale != 1) {
            image = AppUtils.adjustContrast(image, AppSettings.bkScale, AppSettings.bkBrightness);
        }

        if (AppSettings.bkHue !=0) {
            image = AppUtils.hueRotate(image, AppSettings.bkHue);
        }


        // Tiled in both directions so a small pattern fills the whole preview area.
        BitmapDrawable d = new BitmapDrawable(image);
        d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        sampleLayout.setBackground(d);

        AppUtils.applyFont(sample, AppSettings.fontName, AppSettings.fontBold);
        AppUtils.applyFont(sample2, AppSettings.fontName, AppSettings.fontBold);

        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        sample2.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        sample.setLineSpacing(0,AppSettings.lineSpacing);
        sample2.setLineSpacing(0,AppSettings.lineSpacing);
        sample.setTextColor(AppUtils.makeGrayColor(true, AppSettings.fontBrightness));
        sample2.setTextColor(AppUtils.makeGrayColor(true, AppSettings.fontBrightness));
        interval.setMinimumHeight((int) ((AppSettings.verseInterval)*AppSettings.fontSize*density1));





        // The slider is offset by one from the size: a fontSize of 18 sp is set as progress 17, so
        // the range 0 to 95 covers sizes 1 to 96 under the same offset.
        seek.setMax(95);

        seek.setProgress(AppSettings.fontSize - 1);

        font_panel.setVisibility(View.VISIBLE);
        text.setText(AppSettings.fontSize + " sp");




        dialog_builder.setCancelable(true);
        dialog_builder.setInverseBackgroundForced(true);
        dialog_builder.setPositiveButton(R.string.app_ok, new FontSizeOkListener(this, seek));
        dialog_builder.setNegativeButton(R.string.app_cancel, new PrefsDialogClickListener(this));
        dialog_builder.setNeutralButton(R.string.app_default, new FontSizeDefaultListener(this));

        dialog_builder.setOnCancelListener(new PrefsCancelListener(this));


        // Attached after setProgress, so setting the starting position does not fire the listener.
        seek.setOnSeekBarChangeListener(new FontSizeSeekListener(this, text,sample,sample2));


        dialog_builder.create();
        dialog_builder.show();



    }

    /**
     * Reuses the font-size layout as a slider dialog for the one setting chosen by selector: 2 for
     * font brightness, 3 for line spacing and 5 for verse interval, matching the list rows with
     * those indexes. The preview is set up from the current settings, and the switch sets the
     * slider range, label and title. selector is passed to the OK, Default and slider listeners.
     * Any other selector leaves the slider at its layout defaults and the dialog without a title.
     */
    protected void showSliderDialog (int selector) {

        int density2 = AppUtils.spToPx(1);



        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this);

        View v =  LayoutInflater.from(this).inflate(R.layout.alerts_fontsize, null);
        dialog_builder.setView(v);


        SeekBar seek = (SeekBar)v.findViewById(R.id.seekbar);
        TextView text = (TextView)v.findViewById(R.id.text);
        TextView sample = (TextView) v.findViewById(R.id.sampleText);
        TextView sample2 = (TextView) v.findViewById(R.id.sampleText2);
        LinearLayout sampleLayout = (LinearLayout) v.findViewById(R.id.layout);
        View interval = v.findViewById(R.id.interval);
        LinearLayout font_panel = (LinearLayout) v.findViewById(R.id.font_panel);

        LinearLayout option = (LinearLayout) v.findViewById(R.id.font_size_0);
        LinearLayout option1 = (LinearLayout) v.findViewById(R.id.font_size_1);
        LinearLayout option2 = (LinearLayout) v.findViewById(R.id.font_size_2);
        LinearLayout option3 = (LinearLayout) v.findViewById(R.id.font_size_3);
        LinearLayout option4 = (LinearLayout) v.findViewById(R.id.font_size_4);

        option.setOnClickListener(new FontSizeClickListener(this, seek, text, sample, sample2, interval, density2));
        option1.setOnClickListener(new PresetFontSize22Listener(this, seek, text, sample, sample2, interval, density2));
        option2.setOnClickListener(new PresetFontSize24Listener(this, seek, text, sample, sample2, interval, density2));
        option3.setOnClickListener(new FontSizeResetListener(this, seek, text, sample, sample2, interval, density2));
        option4.setOnClickListener(new SliderOption4Listener(this, seek, text, sample, sample2, interval, density2));

        Bitmap image = BitmapFactory.decodeResource(main.context.getResources(), main.context.getResources().getIdentifier("drawable/"+AppSettings.background+"_x", null, main.context.getPackageName()));

        if (AppSettings.bkBrightness != 0 || AppSettings.bkScale != 1) {
            image = AppUtils.adjustContrast(image, AppSettings.bkScale, AppSettings.bkBrightness);
        }

        if (AppSettings.bkHue !=0) {
            image = AppUtils.hueRotate(image, AppSettings.bkHue);
        }


        BitmapDrawable d = new BitmapDrawable(image);
        d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        sampleLayout.setBackground(d);

        // prefer the bold variant of the font, fall back to the regular one
        Typeface tf = null;
        // Asset names follow fonts/<fontName>-FB.ttf for bold and fonts/<fontName>-F.ttf for
        // regular; a missing asset throws, which is caught and treated as absent.
        if (AppSettings.fontBold) {
            try {
                tf = Typeface.createFromAsset(main.context.getAssets(), "fonts/" + AppSettings.fontName + "-FB.ttf");
            } catch (Exception e) {tf = null;}

        }
        if (tf == null) {
            try {
                tf =Typeface.createFromAsset(main.context.getAssets(), "fonts/" + AppSettings.fontName + "-F.ttf");
            } catch (Exception e) {tf = null;}
        }
        // If neither asset loads, the samples keep the typeface set in the layout.
        if (tf != null) {
            sample.setTypeface(tf);
            sample2.setTypeface(tf);
        }



        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        sample2.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        sample.setLineSpacing(0,AppSettings.lineSpacing);
        sample2.setLineSpacing(0,AppSettings.lineSpacing);
        sample.setTextColor(AppUtils.makeGrayColor(true, AppSettings.fontBrightness));
        sample2.setTextColor(AppUtils.makeGrayColor(true, AppSettings.fontBrightness));
        interval.setMinimumHeight((int) ((AppSettings.verseInterval)*AppSettings.fontSize*density2));




        switch (selector) {

            // Brightness is stored as a fraction and shown as a percentage: 0.75 gives progress 75
            // and the text "75 %" on a 0 to 100 slider.
            case 2:
                seek.setMax(100);
                seek.setProgress((int) (AppSettings.fontBrightness * 100));
                text.setText((int)(AppSettings.fontBrightness * 100) + " %");
                dialog_builder.setTitle(getString(R.string.app_prefs_font_brightness));
                break;
            case 3:
                // Progress is the percentage minus 70, so the 0 to 130 slider spans 70 % to 200 %;
                // a spacing of 1.2 starts at progress 50 and shows "120 %".
                seek.setMax(130);
                seek.incrementProgressBy(10);
                seek.setProgress((int) (AppSettings.lineSpacing * 100 - 70));
                text.setText((int)(AppSettings.lineSpacing*100)+ " %");
                dialog_builder.setTitle(getString(R.string.app_prefs_font_line_spacing));
                break;
            case 5:
                // Progress equals the percentage directly, 0 to 200, so an interval of 0.5 starts
                // at 50 and shows "50 %".
                seek.setMax(200);
                seek.incrementProgressBy(10);
                seek.setProgress((int) (AppSettings.verseInterval * 100));
                text.setText((int)(AppSettings.verseInterval * 100)+ " %");
                dialog_builder.setTitle(getString(R.string.app_prefs_verse_interval));
                break;


        }

        dialog_builder.setCancelable(true);
        dialog_builder.setInverseBackgroundForced(true);
        dialog_builder.setPositiveButton(R.string.app_ok, new SliderOkListener(this, selector, seek));
        dialog_builder.setNegativeButton(R.string.app_cancel, new PrefsDialogClickListener(this));
        dialog_builder.setNeutralButton(R.string.app_default, new SliderDefaultListener(this, selector));

        dialog_builder.setOnCancelListener(new PrefsCancelListener(this));


        // Attached last, after the starting progress is set, so the initial setProgress does not
        // trigger it.
        seek.setOnSeekBarChangeListener(new SliderSeekListener(this, selector, text, sample, sample2, interval, density2));


        dialog_builder.create();
        dialog_builder.show();



    }


    /**
     * Edits background brightness, contrast scale and hue with three sliders, over a preview of
     * the current background and font. The static working copies bkBrightness, bkScale and bkHue
     * are reset from AppSettings first, and each slider listener is given its label and the
     * preview layout so it can redraw the sample.
     */
    protected void showBackgroundDialog () {

        int density2 = AppUtils.spToPx(1);



        bkBrightness = AppSettings.bkBrightness;
        bkScale = AppSettings.bkScale;
        bkHue = AppSettings.bkHue;

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this);

        View v =  LayoutInflater.from(this).inflate(R.layout.alerts_brightness, null);
        dialog_builder.setView(v);


        SeekBar seekb = (SeekBar)v.findViewById(R.id.seekb);
        TextView textb = (TextView)v.findViewById(R.id.textb);
        SeekBar seekc = (SeekBar)v.findViewById(R.id.seekc);
        TextView textc = (TextView)v.findViewById(R.id.textc);
        SeekBar seekd = (SeekBar) v.findViewById(R.id.seekd);
        TextView textd = (TextView) v.findViewById(R.id.textd);
        TextView sample = (TextView) v.findViewById(R.id.sampleText);
        TextView sample2 = (TextView) v.findViewById(R.id.sampleText2);
        LinearLayout sampleLayout = (LinearLayout) v.findViewById(R.id.layout);
        View interval = v.findViewById(R.id.interval);

        Bitmap image = BitmapFactory.decodeResource(main.context.getResources(), main.context.getResources().getIdentifier("drawable/"+AppSettings.background+"_x", null, main.context.getPackageName()));

        if (AppSettings.bkBrightness != 0 || AppSettings.bkScale != 1) {
            image = AppUtils.adjustContrast(image, AppSettings.bkScale, AppSettings.bkBrightness);
        }

        if (AppSettings.bkHue !=0) {
            image = AppUtils.hueRotate(image, AppSettings.bkHue);
        }

        BitmapDrawable d = new BitmapDrawable(image);
        d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        sampleLayout.setBackground(d);

        Typeface tf = null;
        if (AppSettings.fontBold) {
            try {
                tf = Typeface.createFromAsset(main.context.getAssets(), "fonts/" + AppSettings.fontName + "-FB.ttf");
            } catch (Exception e) {tf = null;}

        }
        if (tf == null) {
            try {
                tf =Typeface.createFromAsset(main.context.getAssets(), "fonts/" + AppSettings.fontName + "-F.ttf");
            } catch (Exception e) {tf = null;}
        }
        if (tf != null) {
            sample.setTypeface(tf);
            sample2.setTypeface(tf);
        }

        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        sample2.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        sample.setLineSpacing(0,AppSettings.lineSpacing);
        sample2.setLineSpacing(0,AppSettings.lineSpacing);
        sample.setTextColor(AppUtils.makeGrayColor(true, AppSettings.fontBrightness));
        sample2.setTextColor(AppUtils.makeGrayColor(true, AppSettings.fontBrightness));
        interval.setMinimumHeight((int) ((AppSettings.verseInterval)*AppSettings.fontSize*density2));



        seekb.setMax(200);
        // Brightness is stored at twice the shown percentage and centred on progress 100: a stored
        // 40 gives the text "20 %" and progress 120, and a stored -40 gives "-20 %" and progress
        // 80.
        int seekprogressb = Math.round(AppSettings.bkBrightness/2f);
        seekb.setProgress(100 + (seekprogressb));
        textb.setText(Integer.toString(seekprogressb) + " %");
        seekc.setMax(200);
        // shown as the deviation from 100 %
        int seekprogressc = Math.round(AppSettings.bkScale *100);
        int seekprogressc2 = 0;
        if (AppSettings.bkScale < 1) {
            seekprogressc2 = (100-seekprogressc)*-1;
        } else if (AppSettings.bkScale > 1) {
            seekprogressc2 = seekprogressc-100;
        }
        seekc.setProgress (seekprogressc);
        textc.setText(Integer.toString(seekprogressc2) + " %");

        // Hue is shifted by 180 onto the 0 to 360 slider, and the label shows the shifted value,
        // so a stored hue of -30 appears as 150.
        seekd.setMax(360);
        int seekprogressd = Math.round(AppSettings.bkHue + 180f);
        seekd.setProgress(seekprogressd);
        textd.setText(Integer.toString(seekprogressd));

        dialog_builder.setTitle(getString(R.string.app_prefs_display_bk_brightness));
        dialog_builder.setCancelable(true);
        dialog_builder.setInverseBackgroundForced(true);
        dialog_builder.setPositiveButton(R.string.app_ok, new BackgroundOkListener(this));
        dialog_builder.setNegativeButton(R.string.app_cancel, new PrefsDialogClickListener(this));
        dialog_builder.setNeutralButton(R.string.app_default, new BackgroundDefaultListener(this));

        dialog_builder.setOnCancelListener(new PrefsCancelListener(this));


        // All three listeners are attached after the starting progress values, so the setup does
        // not fire them.
        seekb.setOnSeekBarChangeListener(new BackgroundAlphaSeekListener(this, textb, sampleLayout));
        seekc.setOnSeekBarChangeListener(new BackgroundScaleSeekListener(this, textc, sampleLayout));
        seekd.setOnSeekBarChangeListener(new BackgroundHueSeekListener(this, textd, sampleLayout));


        dialog_builder.create();
        dialog_builder.show();



    }


    /**
     * Confirmation dialog built from the reset warning layout, with no neutral button; Yes goes to
     * ResetOkListener, while No and back-press cancel reuse the same listeners as the other
     * dialogs.
     */
    protected void showResetDialog () {



        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this);

        View v =  LayoutInflater.from(this).inflate(R.layout.alerts_resetprefs_warning, null);
        dialog_builder.setView(v);


        dialog_builder.setTitle(getString(R.string.app_reset));
        dialog_builder.setCancelable(true);
        dialog_builder.setInverseBackgroundForced(true);
        dialog_builder.setPositiveButton(R.string.app_yes, new ResetOkListener(this));
        dialog_builder.setNegativeButton(R.string.app_no, new PrefsDialogClickListener(this));

        dialog_builder.setOnCancelListener(new PrefsCancelListener(this));


        dialog_builder.create();
        dialog_builder.show();



    }



}
