/*
 * Keeps the reader's preferences as static fields, stored under matching key names in a private
 * preferences file. The constructor runs reset() first, so each saved value is read with the
 * current default as its fallback; fields outside reset() use literal fallbacks instead. Other
 * classes change the fields directly: billing sets the purchase flags, and the background dialog's
 * OK copies brightness, contrast and hue. They then call apply() on the instance to persist every
 * field at once. The palette is the only field not stored as a primitive; it travels as a
 * comma-separated list of ints.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. The fields are static, so every screen reads the same values; an instance
 * (main.settings) loads them from the shared preferences and apply() saves them.
 */
public class AppSettings {
    static final String DEFAULT_FONT = "DejaVuSerif";
    static final boolean DEFAULT_FONT_BOLD = false;
    static final int DEFAULT_FONT_SIZE = 20;
    static final float DEFAULT_FONT_BRIGHTNESS = 0.85f;
    static final float DEFAULT_LINE_SPACING = 1.2f;
    static final float DEFAULT_VERSE_INTERVAL = 0.5f;
    static final String DEFAULT_BACKGROUND = "paper_01";
    static final int[] DEFAULT_PALETTE = {0xFFFFF59D, 0xFFFFCC80, 0xFFEF9A9A, 0xFFF48FB1,
            0xFFCE93D8, 0xFF90CAF9, 0xFF80DEEA, 0xFFA5D6A7};

    // text
    static String fontName;
    static boolean fontBold;
    static int fontSize;
    static float fontBrightness;
    static float lineSpacing;
    /** Gap between verses as a factor of the font size, 0..2. */
    static float verseInterval;
    static int verseNumStyle;

    // display
    static String background;
    /**
     * Pages skip the contrast step while bkBrightness is 0 and bkScale is 1, and skip the hue step
     * while bkHue is 0, so these values leave the drawable unchanged.
     */
    static float bkBrightness;
    static float bkScale;
    static float bkHue;
    static int pagerAnimation;
    static boolean showImages;
    static boolean showPanel;
    static boolean locked;
    static int[] paletteColors;

    // where the reader stands: the localization, the depth (-1 home, 0 localization .. 3
    // chapter) and the node whose children or chapter show
    static long selectedBibleId;
    static int navDepth;
    /**
     * The pager sets this to a chapter id when it moves to another chapter, and the chapter
     * adapter compares it to find the page that must scroll to a pending verse.
     */
    static long selectedNodeId;

    // dialogs, purchases and rewards
    static boolean skipConfirm;
    static boolean exitAfterRead;
    static boolean userRated;
    static boolean fontsUnlocked;
    static boolean themesUnlocked;
    static boolean isPurchased;
    static boolean promoPaused;
    static int promoCounter;
    static int promoThreshold;
    static boolean crossPromoDisabled;
    static long crossPromoTime;
    static long crossPromoId;
    static long updateCheckTime;
    static int targetDays;

    /** Base URL of the content server that serves the chapter texts and images. */
    static String contentUrl;

    /**
     * Loading and apply() both go through this file and must use the same keys.
     */
    private final SharedPreferences prefs;

    AppSettings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences p = prefs;
        // the defaults first, then what is saved
        reset();
        fontName = p.getString("fontName", fontName);
        fontBold = p.getBoolean("fontBold", fontBold);
        fontSize = p.getInt("fontSize", fontSize);
        fontBrightness = p.getFloat("fontBrightness", fontBrightness);
        lineSpacing = p.getFloat("lineSpacing", lineSpacing);
        verseInterval = p.getFloat("verseInterval", verseInterval);
        verseNumStyle = p.getInt("verseNumStyle", verseNumStyle);
        background = p.getString("background", background);
        bkBrightness = p.getFloat("bkBrightness", bkBrightness);
        bkScale = p.getFloat("bkScale", bkScale);
        bkHue = p.getFloat("bkHue", bkHue);
        pagerAnimation = p.getInt("pagerAnimation", pagerAnimation);
        showImages = p.getBoolean("showImages", showImages);
        // showPanel and locked are not touched by reset(), so they take literal fallbacks: a first
        // run shows the panel and is not locked.
        showPanel = p.getBoolean("showPanel", true);
        locked = p.getBoolean("locked", false);
        // An absent key gives "", which splits into one empty entry; that entry is skipped below,
        // so the defaults stay. A saved "1,,3" overwrites only entries 0 and 2.
        String[] palette = p.getString("palette", "").split(",");
        // The loop stops at the shorter array, so extra saved entries are ignored and missing ones
        // keep their defaults. A non-empty entry that is not an integer makes parseInt throw
        // NumberFormatException out of the constructor.
        for (int i = 0; i < palette.length && i < paletteColors.length; i++) {
            if (palette[i].length() > 0) paletteColors[i] = Integer.parseInt(palette[i]);
        }
        selectedBibleId = p.getLong("selectedBibleId", -1);
        navDepth = p.getInt("navDepth", -1);
        selectedNodeId = p.getLong("selectedNodeId", -1);
        skipConfirm = p.getBoolean("skipConfirm", false);
        exitAfterRead = p.getBoolean("exitAfterRead", false);
        userRated = p.getBoolean("userRated", false);
        fontsUnlocked = p.getBoolean("fontsUnlocked", false);
        themesUnlocked = p.getBoolean("themesUnlocked", false);
        isPurchased = p.getBoolean("isPurchased", false);
        promoPaused = p.getBoolean("promoPaused", false);
        promoCounter = p.getInt("promoCounter", 0);
        promoThreshold = p.getInt("promoThreshold", 5);
        crossPromoDisabled = p.getBoolean("crossPromoDisabled", false);
        crossPromoTime = p.getLong("crossPromoTime", 0);
        crossPromoId = p.getLong("crossPromoId", -1);
        updateCheckTime = p.getLong("updateCheckTime", 0);
        targetDays = p.getInt("targetDays", 365);
        // The fallback comes from the app's string resource, so a saved URL takes precedence over
        // it.
        contentUrl = p.getString("contentUrl", context.getString(R.string.app_content_url));
    }

    /**
     * Puts the reader's text and display settings back to their defaults; where the reader
     * stands and the purchase and dialog flags stay.
     */
    static void reset() {
        fontName = DEFAULT_FONT;
        fontBold = DEFAULT_FONT_BOLD;
        fontSize = DEFAULT_FONT_SIZE;
        fontBrightness = DEFAULT_FONT_BRIGHTNESS;
        lineSpacing = DEFAULT_LINE_SPACING;
        verseInterval = DEFAULT_VERSE_INTERVAL;
        verseNumStyle = 0;
        background = DEFAULT_BACKGROUND;
        bkBrightness = 0f;
        bkScale = 1f;
        bkHue = 0f;
        pagerAnimation = 0;
        showImages = true;
        // The array is cloned so that edits to paletteColors never reach DEFAULT_PALETTE, and a
        // later reset() starts again from the untouched defaults.
        paletteColors = DEFAULT_PALETTE.clone();
    }

    /** Saves every field. */
    void apply() {
        // Colours with the alpha bit set are negative ints, so the string holds entries such as
        // "-123,-456"; parseInt in the constructor reads these back as the same ints.
        StringBuilder palette = new StringBuilder();
        for (int i = 0; i < paletteColors.length; i++) {
            if (i > 0) palette.append(',');
            palette.append(paletteColors[i]);
        }
        // Each key here must match the constructor's read, or that value loads back as its
        // fallback. Editor.apply() updates memory at once and writes the file in the background.
        prefs.edit()
                .putString("fontName", fontName)
                .putBoolean("fontBold", fontBold)
                .putInt("fontSize", fontSize)
                .putFloat("fontBrightness", fontBrightness)
                .putFloat("lineSpacing", lineSpacing)
                .putFloat("verseInterval", verseInterval)
                .putInt("verseNumStyle", verseNumStyle)
                .putString("background", background)
                .putFloat("bkBrightness", bkBrightness)
                .putFloat("bkScale", bkScale)
                .putFloat("bkHue", bkHue)
                .putInt("pagerAnimation", pagerAnimation)
                .putBoolean("showImages", showImages)
                .putBoolean("showPanel", showPanel)
                .putBoolean("locked", locked)
                .putString("palette", palette.toString())
                .putLong("selectedBibleId", selectedBibleId)
                .putInt("navDepth", navDepth)
                .putLong("selectedNodeId", selectedNodeId)
                .putBoolean("skipConfirm", skipConfirm)
                .putBoolean("exitAfterRead", exitAfterRead)
                .putBoolean("userRated", userRated)
                .putBoolean("fontsUnlocked", fontsUnlocked)
                .putBoolean("themesUnlocked", themesUnlocked)
                .putBoolean("isPurchased", isPurchased)
                .putBoolean("promoPaused", promoPaused)
                .putInt("promoCounter", promoCounter)
                .putInt("promoThreshold", promoThreshold)
                .putBoolean("crossPromoDisabled", crossPromoDisabled)
                .putLong("crossPromoTime", crossPromoTime)
                .putLong("crossPromoId", crossPromoId)
                .putLong("updateCheckTime", updateCheckTime)
                .putInt("targetDays", targetDays)
                .putString("contentUrl", contentUrl)
                .apply();
    }
}
