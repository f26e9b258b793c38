/*
 * Tests chapter parsing in AppUtils, tree queries on ContentDatabase over the en_sample tree, and
 * the language ordering of locale entries. Only sampleTree needs startMain, which supplies
 * main.contentDatabase. The other checks call static helpers directly.
 */
package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The rules that the main screen rests on: chapter files and verses, the sample tree, and the
 * order of the home list.
 */
public class ContentRulesTest extends AppTest {

    private static String readText(String text) throws Exception {
        // Writing the text to a new temp file lets readChapterFile be tested on exact content.
        File file = File.createTempFile("chapter", null);
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return AppUtils.readChapterFile(file.getPath());
    }

    @Test
    public void chapterFilesAndVerses() throws Exception {
        assertNull(AppUtils.readChapterFile("/no/such/file"));
        assertNull(readText(""));
        // Only the text between the CHAPTER tags is kept, with line breaks dropped, so "x" and "y"
        // outside the tags vanish.
        assertEquals("<div>a</div><div>b</div>", readText("x<CHAPTER>\n<div>a</div>\n<div>b</div>\n</CHAPTER>y"));
        assertEquals("no tags", readText("no tags"));
        assertNull(AppUtils.splitVerses(null));
        assertNull(AppUtils.splitVerses("no verses"));
        // Each div becomes one verse. The leading number span and inner tags are stripped and the
        // hr yields nothing, giving three verses.
        assertArrayEquals(new String[] {"In the beginning", "plain", "x"},
                AppUtils.splitVerses("<div><span>1</span> In <b class=n>the</b> <J>beginning</J></div><hr><div>plain</div><div><span>3</span>x</div>"));
    }

    @Test
    public void sampleTree() throws Exception {
        startMain();
        ContentDatabase tree = main.contentDatabase;
        // Id -1 gives position -1, and ids 1, 3 and 17 give positions 0, 1 and 3.
        assertEquals(-1, tree.getPosition("en_sample", -1));
        assertEquals(0, tree.getPosition("en_sample", 1));
        assertEquals(1, tree.getPosition("en_sample", 3));
        assertEquals(3, tree.getPosition("en_sample", 17));
        // Node 1 has ten grandchildren, ids 8 to 17, while node 8 has none.
        assertArrayEquals(new long[] {8, 9, 10, 11, 12, 13, 14, 15, 16, 17}, tree.getGrandchildIds("en_sample", 1));
        assertEquals(0, tree.getGrandchildIds("en_sample", 8).length);

        // For id 12 at depth 3, the list runs from Home, whose id is -1, down the path to the
        // depth-3 chapters. Depth 0 yields only one item and depth -1 yields null.
        ArrayList<main.TreeItem> list = tree.getItemList("en_sample", 12, 3);
        String[] names = new String[list.size()];
        long[] depths = new long[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
            depths[i] = list.get(i).depth;
        }
        assertArrayEquals(new String[] {"Home", "English sample", "First Part", "Book of Rivers", "Chapter 1 ", "Chapter 2 "}, names);
        assertArrayEquals(new long[] {0, 0, 1, 2, 3, 3}, depths);
        assertEquals(-1, list.get(0).id);
        assertEquals(1, tree.getItemList("en_sample", 12, 0).size());
        assertNull(tree.getItemList("en_sample", 12, -1));

        // no file to open: fallbacks, and upward walks that end
        ContentDatabase none = new ContentDatabase();
        // With no file open, a name still falls back for id 1, while getItem returns an item whose
        // name is null.
        assertEquals("English sample", none.getItemName("en_sample", 1));
        assertNull(none.getItem("en_sample", 12).name);
        // Running on another thread with a 5-second limit turns an upward walk that never ends
        // into a TimeoutException instead of a hung suite.
        assertEquals(0, (int) Executors.newSingleThreadExecutor().submit(() -> none.getPosition("en_sample", 17)).get(5, TimeUnit.SECONDS));
    }

    private static main.LocaleEntry entry(String language) {
        main.LocaleEntry entry = new main.LocaleEntry();
        entry.language = language;
        return entry;
    }

    @Test
    public void deviceLanguageFirstOthersInTheirOrder() {
        // The default locale is Hebrew, which the upper-case "HE" entries are expected to match.
        Locale.setDefault(new Locale("he"));
        main.LocaleEntry[] items = {entry("EN"), entry("HE"), entry("DE"), entry("HE")};
        main.LocaleEntry[] sorted = AppUtils.sortByLanguage(items);
        // Both HE entries come first in their given order, followed by EN and DE as given. An
        // empty array gives null.
        assertArrayEquals(new main.LocaleEntry[] {items[1], items[3], items[0], items[2]}, sorted);
        assertNull(AppUtils.sortByLanguage(new main.LocaleEntry[0]));
    }
}
