/*
 * Reads a tree of items from a SQLite content database and provides navigation data, labels and
 * counts for the app. Each table row holds _id, a parent_id pointing to its parent, a name, and an
 * _order giving its zero-based position among siblings. init must run first so that the path is
 * set and the copier has placed the file. After that, every query calls ensureOpen, which opens
 * the handle lazily through the copier. When no handle exists, each query returns an empty, zero,
 * -1 or null value instead. The upward walks in getItemList and getPosition are built on
 * getParentId and stop at its -1. Unnamed rows get labels built from the current locale's unit
 * prefix and suffix around the one-based order.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;

public class ContentDatabase {
    /**
     * All file copying, opening and open checks go through this copier, and the handle it returns
     * is stored in database.
     */
    private DbFileCopier opener = new DbFileCopier();

    private SQLiteDatabase database = null;
    /**
     * Passed unchanged to the copier in init, so the copier decides whether the file on disk must
     * be replaced.
     */
    private int version = 0;
    private String databaseDir = "databases";
    /**
     * Stays empty until init builds it, so open and ensureOpen must come after init.
     */
    private String databasePath = "";

    /**
     * Returns count of records that do not have names
     */
    public int countUnnamed(String table) {
        // The result is the cursor's row count. If an IllegalStateException is thrown, it is
        // swallowed and 0 is returned, the same as when nothing matches.
        ensureOpen();
        if (database == null) {
            return 0;
        }

        int count = 0;
        String sql = "SELECT _id FROM '" + table + "' WHERE name IS NULL;";

        try {
            Cursor cursor = database.rawQuery(sql, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    count = cursor.getCount();
                }

                cursor.close();
            }
        } catch (IllegalStateException e) {
        }

        return count;
    }

    /**
     * Builds list of items that contains root item (id -1), the children of given item's parent and its ancestors
     * <p>
     * If maxDepth is 0 only root item is returned
     */
    public ArrayList<main.TreeItem> getItemList(String table, long id, long maxDepth) {
        // Worked example: item 10 has parent 5, 5 has parent 1, and 1 has no parent, with maxDepth
        // 3. The list becomes root(depth 0), then the children of 5 at depth 3. Then 5 is inserted
        // at index 1 with depth 2, and 1 is inserted at index 1 with depth 1. The result is root,
        // 1, 5, siblings.
        ArrayList<main.TreeItem> list = new ArrayList<>();

        // negative depth?
        if (maxDepth < 0) return null;

        // root item
        main.TreeItem item = new main.TreeItem();
        // -1 is the same value getParentId returns for "no parent", so the root entry lies outside
        // the table's ids.
        item.id = -1;
        item.depth = 0;
        item.name = main.appContext.getResources().getString(R.string.app_home);
        list.add(item);

        // only root?
        if (maxDepth == 0) return list;

        // add all children of item's parent
        Cursor cursor = queryChildren(table, this.getParentId(table, id));

        // The caller owns this cursor from queryChildren and closes it here after every sibling
        // row has been read.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0; i < cursor.getCount(); i++) {
                    item = new main.TreeItem();
                    item.id = cursor.getLong(0);
                    // Every sibling gets maxDepth itself as its depth, so the caller's maxDepth is
                    // treated as the depth of the given item's level.
                    item.depth = maxDepth;
                    item.name = cursor.getString(2);

                    // Only unnamed rows at depth 3 are given a label, made from column 3 as the
                    // order. For example, order 4 with prefix "Chapter" and no suffix gives
                    // "Chapter 5 ", trailing space included.
                    if (item.depth == 3 && item.name == null) {
                        String prefix = main.currentLocale.unitPrefix;
                        if (prefix == null) prefix = "";
                        String suffix = main.currentLocale.unitSuffix;
                        if (suffix == null) suffix = "";
                        item.name = prefix + " " + (cursor.getInt(3) + 1) + " " + suffix;
                    }

                    list.add(item);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // add ancestors right after the root item
        do {
            // The walk ends at the first -1. That value also comes back for a missing row or when
            // no database is open, so the loop cannot run past the top.
            id = this.getParentId(table, id);
            if (id == -1) break;

            // Each step up is one level shallower than the entry inserted before it.
            maxDepth--;
            item = new main.TreeItem();
            item.id = id;
            item.depth = maxDepth;
            item.name = this.getItemName(table, id);
            // Insertion at index 1 puts each higher ancestor in front of the one found before it,
            // so the result reads root-first and down to the siblings.
            list.add(1, item);
        }
        while (true);

        return list;
    }

    /**
     * Always hands the current handle to the copier, even if it is already open, and then stores
     * whatever the copier returns.
     */
    public void open() {
        database = opener.openDatabase(database, databasePath, databaseDir);
    }

    public void init(Context c) {
        // The path is built from the package name and stored before the copy, because open and
        // ensureOpen use it later.
        databasePath = "/data/data/" + c.getPackageName() + "/" + "databases/";
        opener.copyDatabaseIfNeeded(c, databaseDir, databasePath, databaseDir, version);
    }

    /**
     * Returns true only when it had to open and succeeded. It returns false both when a handle was
     * already open and when opening failed, so callers test database for null instead of this
     * result.
     */
    public boolean ensureOpen() {
        if (isOpen()) {
            return false;
        }
        database = opener.openDatabase(database, databasePath, databaseDir);
        return database != null;
    }

    public main.ItemInfo getItem(String table, long id) {
        // Runs two queries. The first reads the row's id and parent and builds its label from
        // column 3. The second reads the parent row's name, so info.name holds the parent's name,
        // not the item's own.
        main.ItemInfo info = new main.ItemInfo();

        this.ensureOpen();
        if (database == null) {
            return info;
        }

        Cursor cursor = database.rawQuery("SELECT * FROM '" + table + "' WHERE _id=" + id + ";", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                info.id = cursor.getLong(0);
                info.parentId = cursor.getLong(1);
                String prefix = main.currentLocale.unitPrefix;
                if (prefix == null) prefix = "";
                String suffix = main.currentLocale.unitSuffix;
                if (suffix == null) suffix = "";
                // The label is the order plus one, placed between prefix and suffix. For example,
                // order 0 gives prefix + " 1 " + suffix.
                info.label = prefix + " " + (cursor.getLong(3) + 1) + " " + suffix;
            }
            cursor.close();
        }

        cursor = database.rawQuery("SELECT name FROM '" + table + "' WHERE _id=" + info.parentId + ";", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                info.name = cursor.getString(0);
            }
            cursor.close();
        }

        return info;
    }

    /**
     * Fields are read from the databases table by fixed column position, 0 through 12. With no
     * rows, list stays null and that null is what sortByLanguage receives.
     */
    public main.LocaleEntry[] getLocalizations() {
        this.ensureOpen();
        if (database == null) {
            return null;
        }

        // The SQL ordering by localization only sets the order in which rows are read. The final
        // order comes from AppUtils.sortByLanguage.
        String sql = "SELECT * FROM databases ORDER BY localization ASC";
        Cursor cursor = database.rawQuery(sql, null);
        main.LocaleEntry[] list = null;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                list = new main.LocaleEntry[cursor.getCount()];

                for (int i = 0; i < cursor.getCount(); i++) {
                    list[i] = new main.LocaleEntry();
                    list[i].id = cursor.getLong(0);
                    list[i].displayName = cursor.getString(1);
                    list[i].language = cursor.getString(2);
                    list[i].country = cursor.getString(3);
                    list[i].dbName = cursor.getString(4);
                    list[i].firstId = cursor.getLong(5);
                    list[i].rootId = cursor.getLong(6);
                    list[i].unitPrefix = cursor.getString(7);
                    list[i].unitSuffix = cursor.getString(8);
                    // Each of the three flags is set true only when its column holds exactly 1.
                    // Any other value leaves the entry's default.
                    if (cursor.getLong(9) == 1) list[i].isRtl = true;
                    if (cursor.getLong(10) == 1) list[i].isDefault = true;
                    list[i].fileName = cursor.getString(11);
                    if (cursor.getLong(12) == 1) list[i].isHidden = true;
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return AppUtils.sortByLanguage(list);
    }

    /**
     * Returns count of children of given parent
     */
    public int countChildren(String table, long parentId) {
        // Follows the same pattern as countUnnamed: the count is the row count, and an
        // IllegalStateException yields 0.
        this.ensureOpen();
        if (database == null) {
            return 0;
        }

        int count = 0;

        try {
            String sql = "SELECT _id FROM '" + table + "' WHERE parent_id=" + parentId + ";";
            Cursor cursor = database.rawQuery(sql, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) count = cursor.getCount();
                cursor.close();
            }
        } catch (IllegalStateException e) {
        }

        return count;
    }

    /**
     * Return children cursor of item
     */
    public Cursor queryChildren(String table, long parentId) {
        // The caller must close the returned cursor. Rows come ordered by _order, so cursor
        // position matches sibling position. Null is returned when there is no handle or the query
        // throws SQLiteException.
        this.ensureOpen();
        if (database == null) {
            return null;
        }

        try {
            String sql = "SELECT * FROM '" + table + "' WHERE parent_id=" + parentId + " order by _order asc;";
            return database.rawQuery(sql, null);
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * Returns ids of the items three levels below given parent
     */
    public long[] getGrandchildIds(String table, long parentId) {
        // Three nested queries, each ordered by _order, flatten the level three steps down in
        // depth-first order. Example: P has children A and B, A has A1 with children x and y, and
        // B has B1 with child z. The result is [x, y, z]. When there are none, an empty array is
        // returned; with no handle, null is returned.
        ArrayList<Long> list = new ArrayList<>();
        long childId;

        this.ensureOpen();

        if (database == null) {
            return null;
        }


        // Logs the table name at error level on every call.
        Log.e("102500", "dbName = " + table);
        String sql = "SELECT _id FROM '" + table + "' WHERE parent_id=" + parentId + " ORDER BY _order ASC";
        Cursor cursor = database.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    childId = cursor.getLong(0);
                    String sql2 = "SELECT _id FROM '" + table + "' WHERE parent_id=" + childId + " ORDER BY _order ASC";
                    Cursor cursor2 = database.rawQuery(sql2, null);

                    if (cursor2 != null) {
                        if (cursor2.getCount() > 0) {
                            cursor2.moveToFirst();
                            for (int j = 0; j < cursor2.getCount(); j++) {
                                childId = cursor2.getLong(0);
                                String sql3 = "SELECT _id FROM '" + table + "' WHERE parent_id=" + childId + " ORDER BY _order ASC";
                                Cursor cursor3 = database.rawQuery(sql3, null);

                                if (cursor3 != null) {
                                    if (cursor3.getCount() > 0) {
                                        cursor3.moveToFirst();
                                        for (int k = 0; k < cursor3.getCount(); k++) {
                                            list.add(cursor3.getLong(0));
                                            cursor3.moveToNext();
                                        }
                                    }
                                    cursor3.close();
                                }

                                cursor2.moveToNext();
                            }
                        }
                        cursor2.close();
                    }

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Copies the boxed ids into a primitive array that keeps the same order.
        long[] array = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i).longValue();
        }
        return array;
    }

    /**
     * Returns children array of Verse
     */
    public main.Verse[] getChildren(String table, long parentId) {
        // With no rows, list stays null and is still passed to annotationStore before being
        // returned.
        this.ensureOpen();
        if (database == null) {
            return null;
        }

        String sql = "SELECT * FROM '" + table + "' WHERE parent_id=" + parentId + " ORDER BY _order ASC";
        Cursor cursor = database.rawQuery(sql, null);
        main.Verse[] list = null;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                list = new main.Verse[cursor.getCount()];

                for (int i = 0; i < cursor.getCount(); i++) {
                    list[i] = new main.Verse();
                    list[i].id = cursor.getLong(0);
                    list[i].text = cursor.getString(2);

                    // At navigation depth 2, the text is replaced by a label built from the row's
                    // position i, not from its _order column. For example, the third row becomes
                    // prefix + " 3 " + suffix.
                    if (AppSettings.navDepth == 2) {
                        String prefix = main.currentLocale.unitPrefix;
                        if (prefix == null) prefix = "";
                        String suffix = main.currentLocale.unitSuffix;
                        if (suffix == null) suffix = "";
                        list[i].text = prefix + " " + (i + 1) + " " + suffix;
                    }
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // Runs after all entries are built, handing annotationStore the array together with the
        // current locale id and parentId.
        main.annotationStore.markReadFlags(list, main.currentLocale.id, parentId);

        return list;
    }

    public String getItemName(String table, long id) {
        this.ensureOpen();


        // With no handle there is no row, and the fallback below names the id.
        Cursor cursor = database == null ? null : database.rawQuery("SELECT name, _order FROM '" + table + "' WHERE _id=" + id + ";", null);
        String name = null;
        // Stays -1 when no row is found, so the fallback label below numbers it 0.
        long order = -1;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                name = cursor.getString(0);
                order = cursor.getLong(1);
            }
            cursor.close();
        }

        if (name == null) {
            // The locale's root row uses the locale display name instead of a numbered label.
            if (id == main.currentLocale.rootId) {
                name = main.currentLocale.displayName;
            } else {
                // generate default name from prefixes and order
                String prefix = main.currentLocale.unitPrefix;
                if (prefix == null) prefix = "";
                String suffix = main.currentLocale.unitSuffix;
                if (suffix == null) suffix = "";
                // A non-empty suffix gives "prefix N suffix", and otherwise "prefix N". For
                // example, _order 2 with prefix "Psalm" and no suffix gives "Psalm 3".
                if (suffix != null && suffix.length() > 0) {
                    name = prefix + " " + (order + 1) + " " + suffix;
                }
                // generate default name from order (no suffix)
                if (name == null) {
                    name = prefix + " " + (order + 1);
                }
            }
        }
        return name;
    }

    /**
     * Gets zero-based order of item
     */
    public int getOrder(String table, long itemId) {
        // Returns 0 when no handle exists. It returns -1 when the row is missing or an
        // IllegalStateException is thrown.
        this.ensureOpen();
        if (database == null) {
            return 0;
        }

        int order = -1;

        try {
            Cursor cursor = database.rawQuery("SELECT _order FROM '" + table + "' WHERE _id=" + itemId + ";", null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    order = cursor.getInt(0);
                }

                cursor.close();
            }
        } catch (IllegalStateException e) {
        }

        return order;

    }

    /**
     * Input single parameter id,
     * Returns it's parent id. If id is not found or it's a root, returns -1
     */
    public long getParentId(String table, long itemId) {
        // Returns -1 when no handle opens, as for a missing row, so callers walking upward stop.
        this.ensureOpen();
        if (database == null) {
            return -1;
        }

        // Stays -1 when the row is missing or an IllegalStateException is swallowed, so
        // getItemList and getPosition end their walks.
        long parentId = -1;

        try {
            Cursor cursor = database.rawQuery("SELECT parent_id FROM '" + table + "' WHERE _id=" + itemId + ";", null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    parentId = cursor.getLong(0);
                }

                cursor.close();
            }
        } catch (IllegalStateException e) {
        }

        return parentId;
    }

    public boolean isOpen() {
        // Delegates to the copier, passing the current handle, which may still be null.
        return opener.isDatabaseOpen(database);
    }

    /**
     * Returns the number of ancestors of selected id
     * <p>
     * Returns -1 for id -1 and 0 for the root of the current localization
     */
    public int getPosition(String table, long selectedId) {
        // Counts successful parent lookups. Example: 10 → 5 → 1 → -1 counts 5 and 1, giving 2.
        this.ensureOpen();
        if (selectedId == -1) {
            return -1;
        }

        if (selectedId == main.currentLocale.rootId) {
            return 0;
        }

        int pos = 0;
        long id = selectedId;
        do {
            id = this.getParentId(table, id);
            if (id == -1) {
                break;
            }
            pos++;
        } while (true);

        return pos;
    }
}
