/*
 * Keeps per-bible bookmarks, verse colors, notes and read marks in a local SQLite file that open()
 * puts in place through DbFileCopier. The query and update methods call ensureOpen first and
 * return null, false, 0, -1 or an empty Annotation when no handle exists. Rows are keyed by bible
 * id, record id and verse number, where verse number -1 marks a whole record rather than one
 * verse. The parent ids and labels stored with each row come from main.contentDatabase under
 * main.currentLocale. setReadRecursive writes read marks down the record tree and then walks up
 * through the ancestors, adding or removing their marks so they match their children; the percent
 * and marking methods read those rows back.
 */
package com.raldanex.apps.bible.newlife;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

// Stores bookmarks, verse colors, notes and reading progress in a local SQLite database.
public class AnnotationStore {
	/**
	 * Does the file copy, open and close work; this class keeps only the handle it returns.
	 */
	private DbFileCopier dbHelper = new DbFileCopier();
	/**
	 * Null until ensureOpen gets a handle, and replaced by whatever closeDatabase returns in
	 * resetDatabase.
	 */
	private SQLiteDatabase database = null;
	/**
	 * Passed to copyDatabaseIfNeeded together with the name and path when open runs.
	 */
	private int dbVersion = 0;
	/**
	 * Used as both the source name and the target file name in open, and as the file name in
	 * ensureOpen.
	 */
	private String dbName = "label";
	private String dbPath = "";
	
	/**
	 * Plain holder filled by getBookmark, getColorById and getNote; when no row matches, every
	 * field keeps its Java default of 0 or null, so callers cannot tell a missing row from a row
	 * with id 0.
	 */
	public class Annotation
	{
		long id;
		long recId;
		/**
		 * Zero-based verse index, or -1 for a whole record; labels built on insert show it plus
		 * one.
		 */
		long verseNum;
		String verseText;
		String current;
		String noteText;
		long parentId;
		String parent;
		long time;
		long color;
	}
	
	/**
	 * Must run before ensureOpen, because dbPath starts empty and is only filled here from the
	 * package name.
	 */
	public void open(Context context)
	{
		dbPath = "/data/data/" + context.getPackageName() + "/databases/";
		dbHelper.copyDatabaseIfNeeded(context, dbName, dbPath, dbName, dbVersion);
	}
	
	/**
	 * Returns true only when this call produced a non-null handle; it returns false both when a
	 * handle is already open and when opening failed, so the other methods test database for null
	 * instead of using this result.
	 */
	public boolean ensureOpen()
	{
		if(isDatabaseOpen())
			return false;
		
		database = dbHelper.openDatabase(database, dbPath, dbName);
		
		if(database == null)
			return false;
		
		return true;
	}
	
	/**
	 * Stores the value closeDatabase hands back, so the next ensureOpen can reopen the file when
	 * isDatabaseOpen reports it closed.
	 */
	public void resetDatabase()
	{
		database = dbHelper.closeDatabase(database);
	}
	
	public boolean isDatabaseOpen()
	{
		return dbHelper.isDatabaseOpen(database);
	}
	
	/**
	 * Returns a live cursor, newest first by time, that the caller must close; null when no handle
	 * could be opened.
	 */
	public Cursor getBookmarks(long bibleId)
	{
		ensureOpen();
		if(database == null)
			return null;
		
		return database.rawQuery("SELECT _id,_id_rec,parent,current,_verse_num,verse_text FROM 'bookmark' WHERE _id_bible=" + bibleId + " ORDER BY time DESC", null);
	}
	
	public boolean hasBookmark(long bibleId, long id, long verse)
	{
		ensureOpen();
		if(database == null)
			return false;
		
		// The three ids are concatenated into the SQL text as numbers rather than passed as bind
		// arguments.
		Cursor cursor = database.rawQuery("SELECT _id FROM 'bookmark' WHERE _id_bible=" + bibleId + " AND _id_rec=" + id + " AND _verse_num=" + verse, null);
		
		if(cursor == null)
			return false;
		
		boolean result = false;
		// Any number of matching rows, duplicates included, gives true.
		if(cursor.getCount() > 0)
			result = true;
		cursor.close();
		return result;
	}
	
	public Annotation getBookmark(long id)
	{
		Annotation result = new Annotation();
		
		ensureOpen();
		if(database == null)
			return result;
		
		// SELECT * means the indexes below depend on the table's column order; column 3 is not
		// read and color stays 0.
		Cursor cursor = database.rawQuery("SELECT * FROM 'bookmark' WHERE _id=" + id, null);
		
		if(cursor == null)
			return result;
		
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			
			result.id = cursor.getLong(0);
			result.recId = cursor.getLong(1);
			result.parentId = cursor.getLong(2);
			result.verseNum = cursor.getLong(4);
			result.verseText = cursor.getString(5);
			result.current = cursor.getString(6);
			result.parent = cursor.getString(7);
			result.time = cursor.getLong(8);
		}
		
		cursor.close();
		return result;
	}
	
	public long getLatestBookmarkId(long bibleId)
	{
		long id = -1;
		ensureOpen();
		if(database == null)
			return id;
		
		// Sorted newest first, so the first row is the latest bookmark; -1 comes back when the
		// bible has none or there is no handle.
		Cursor cursor = database.rawQuery("SELECT _id FROM 'bookmark' WHERE _id_bible=" + bibleId + " ORDER BY time DESC", null);
		
		if(cursor == null)
			return id;
		
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			id = cursor.getLong(0);
		}
		
		cursor.close();
		return id;
	}
	
	public void insertBookmark(long bibleId, long recId, long verseNum, final String verseText)
	{
		ensureOpen();
		if(database == null)
			return;
		
		// Parent id and titles come from main.currentLocale's table, not from bibleId. The two must
		// refer to the same bible, or the labels will not match the stored ids.
		long parentId = main.contentDatabase.getParentId(main.currentLocale.dbName, recId);
		
		// An IllegalStateException anywhere in this block is swallowed and the method returns
		// without reporting it.
		try {
			// insertWithOnConflict with CONFLICT_IGNORE skips a row that would break a table
			// constraint instead of throwing, so a repeat insert leaves the older row and its time
			// in place.
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("_id_bible", bibleId);
			values.put("_id_rec", recId);
			values.put("_id_parent", parentId);
			values.put("_verse_num", verseNum);
			values.put("time", java.lang.System.currentTimeMillis());
			values.put("parent", main.contentDatabase.getItemName(main.currentLocale.dbName, parentId));
			
			// A whole-record bookmark gets the plain item name; a verse gets a one-based suffix,
			// so verseNum 4 is stored as "Name:5".
			if(verseNum != -1)
				values.put("current", main.contentDatabase.getItemName(main.currentLocale.dbName, recId) + ":" + (verseNum + 1));
			else
				values.put("current", main.contentDatabase.getItemName(main.currentLocale.dbName, recId));
			
			// Without verse text the column is left out of the insert and takes the table's
			// default.
			if(verseText != null)
				values.put("verse_text", verseText);
			
			database.insertWithOnConflict("bookmark", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		catch(IllegalStateException e1) {
		}
	}
	
	/**
	 * Removes every row matching the bible, record and verse triple, so duplicates all go at once.
	 */
	public void deleteBookmark(long bibleId, long id, long verse)
	{
		ensureOpen();
		if(database == null)
			return;
		
		try {
			database.beginTransaction();
			database.execSQL("DELETE FROM 'bookmark' WHERE _id_bible=" + Long.toString(bibleId) + " AND _id_rec=" + Long.toString(id) + " AND _verse_num=" + Long.toString(verse));
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		catch(IllegalStateException ae) {
		}
	}
	
	public void deleteBookmarkById(long id)
	{
		ensureOpen();
		if(database == null)
			return;
		
	    try {
	    	database.beginTransaction();
	    	database.execSQL("DELETE FROM 'bookmark' WHERE _id=" + Long.toString(id));
	    	database.setTransactionSuccessful();
	    	database.endTransaction();
	    }
	    catch(IllegalStateException ae) {
	    }
	}
	
	/**
	 * Returns null for numVerses of zero or less; otherwise index i is true when zero-based verse
	 * i has a bookmark.
	 */
	public boolean[] getBookmarkedVerses(long bibleId, long id, int numVerses)
	{
		if(numVerses <= 0)
			return null;
		
		boolean[] result = new boolean[numVerses];
		
		for(int i=0; i < numVerses; i ++)
			result[i] = false;
		
		ensureOpen();
		if(database == null)
			return result;
		
		try {
			// Whole-record rows with verse -1 are excluded because -1 cannot be an array index.
			Cursor cursor = database.rawQuery("SELECT _verse_num FROM 'bookmark' WHERE _id_bible=" + bibleId + " AND _id_rec=" + id + " AND _verse_num<>-1", null);
			
			if(cursor != null)
			{
				if(cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					
					for(int i = 0; i < cursor.getCount(); i ++)
					{
						// The stored verse number is the index, so each stored value must lie in 0
						// to numVerses-1; with rows 0 and 4 and numVerses 6 the result is true,
						// false, false, false, true, false.
						result[cursor.getInt(0)] = true;
						cursor.moveToNext();
					}
				}
				
				cursor.close();
			}
		}
		catch(IllegalStateException ae)
		{
		}
		
		return result;
	}
	
	/**
	 * Caller owns and must close the cursor; null when no handle could be opened.
	 */
	public Cursor getColors(long bibleId)
	{
		ensureOpen();
		if(database == null)
			return null;
		
		return database.rawQuery("SELECT _id,parent,current,_verse_num,verse_text,color FROM 'color' WHERE _id_bible=" + bibleId + " ORDER BY time DESC", null);
	}
	
	/**
	 * 0 doubles as "no color row"; with several matching rows the first one the cursor returns
	 * wins.
	 */
	public int getColor(long bibleId, long id, long verseNum)
	{
		ensureOpen();
		if(database == null)
			return 0;
		
		Cursor cursor = database.rawQuery("SELECT color FROM 'color' WHERE _id_bible=" + bibleId + " AND _id_rec=" + id + " AND _verse_num=" + verseNum, null);
		
		if(cursor == null)
			return 0;
		
		int result = 0;
		
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			result = cursor.getInt(0);
		}
		
		cursor.close();
		return result;
	}
	
	/**
	 * Same column positions as getBookmark, plus the color at index 9.
	 */
	public Annotation getColorById(long id)
	{
		Annotation result = new Annotation();
		
		ensureOpen();
		if(database == null)
			return result;
		
		Cursor cursor = database.rawQuery("SELECT * FROM 'color' WHERE _id=" + id, null);
		
		if(cursor == null)
			return result;
		
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			result.id = cursor.getLong(0);
			result.recId = cursor.getLong(1);
			result.parentId = cursor.getLong(2);
			result.verseNum = cursor.getLong(4);
			result.verseText = cursor.getString(5);
			result.current = cursor.getString(6);
			result.parent = cursor.getString(7);
			result.time = cursor.getLong(8);
			result.color = cursor.getInt(9);
		}
		
		cursor.close();
		return result;
	}
	
	/**
	 * Unlike insertBookmark, the label always gets a verse suffix and an IllegalStateException
	 * reaches the caller.
	 */
	public void insertColor(long bibleId, long recId, long verseNum, int color, final String verseText)
	{
		ensureOpen();
		if(database == null)
			return;
		
		long parentId = main.contentDatabase.getParentId(main.currentLocale.dbName, recId);
		
		database.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("_id_bible", bibleId);
		values.put("_id_rec", recId);
		values.put("_id_parent", parentId);
		values.put("_verse_num", verseNum);
		values.put("time", java.lang.System.currentTimeMillis());
		values.put("parent", main.contentDatabase.getItemName(main.currentLocale.dbName, parentId));
		// verseNum 0 is labelled ":1"; a verseNum of -1 would give ":0".
		values.put("current", main.contentDatabase.getItemName(main.currentLocale.dbName, recId) + ":" + (verseNum + 1));
		values.put("color", color);
		
		if(verseText != null)
			values.put("verse_text", verseText);
		
		database.insertWithOnConflict("color", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * Deletes one color row by its own key.
	 */
	public void deleteColorById(long id)
	{
		ensureOpen();
		if(database == null)
			return;
		
	    database.beginTransaction();
	    database.execSQL("DELETE FROM 'color' WHERE _id=" + Long.toString(id));
	    database.setTransactionSuccessful();
	    database.endTransaction();
	}
	
	/**
	 * Deletes every color row for this bible, record and verse.
	 */
	public void deleteColor(long bibleId, long id, long verse)
	{
		ensureOpen();
		if(database == null)
			return;
		
	    database.beginTransaction();
	    database.execSQL("DELETE FROM 'color' WHERE _id_bible=" + Long.toString(bibleId) + " AND _id_rec=" + Long.toString(id) + " AND _verse_num=" + Long.toString(verse));
	    database.setTransactionSuccessful();
	    database.endTransaction();
	}
	
	/**
	 * Index i holds the color of zero-based verse i, or 0 when none; if a verse has several rows,
	 * the last one the cursor returns overwrites the others.
	 */
	public int[] getVerseColors(long bibleId, long id, int numVerses)
	{
		if(numVerses <= 0)
			return null;
		
		int[] result = new int[numVerses];
		
		for(int i=0; i < numVerses; i ++)
			result[i] = 0;
		
		ensureOpen();
		if(database == null)
			return result;
		
		try {
			Cursor cursor = database.rawQuery("SELECT _verse_num, color FROM 'color' WHERE _id_bible=" + bibleId + " AND _id_rec=" + id + " AND _verse_num<>-1", null);
			
			if(cursor != null)
			{
				if(cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					
					for(int i = 0; i < cursor.getCount(); i ++)
					{
						result[cursor.getInt(0)] = cursor.getInt(1);
						cursor.moveToNext();
					}
				}
				
				cursor.close();
			}
		}
		catch(IllegalStateException ae)
		{
		}
		
		return result;
	}
	
	/**
	 * Caller must close the cursor; rows come newest first and carry note and verse text side by
	 * side.
	 */
	public Cursor getNotes(long bibleId)
	{
		ensureOpen();
		if(database == null)
			return null;
		
		return database.rawQuery("SELECT _id,parent,current,_verse_num,note_text,verse_text FROM 'note' WHERE _id_bible=" + bibleId + " ORDER BY time DESC", null);
	}
	
	public boolean hasNote(long bibleId, long id, long verseNum)
	{
		ensureOpen();
		if(database == null)
			return false;
		
		Cursor cursor = database.rawQuery("SELECT _id FROM 'note' WHERE _id_bible=" + bibleId + " AND _id_rec=" + id + " AND _verse_num=" + verseNum, null);
		
		if(cursor == null)
			return false;
		
		boolean result = false;
		if(cursor.getCount() > 0)
			result = true;
		cursor.close();
		return result;
	}
	
	public String getNoteText(long bibleId, long id, long verseNum)
	{
		ensureOpen();
		if(database == null)
			return null;
		
		// Returns the first matching note's text, or null when none is found or no handle exists.
		Cursor cursor = database.rawQuery("SELECT note_text FROM 'note' WHERE _id_bible=" + bibleId + " AND _id_rec=" + id + " AND _verse_num=" + verseNum, null);
		
		if(cursor == null)
			return null;
		
		String result = null;
		
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			result = cursor.getString(0);
		}
		
		cursor.close();
		return result;
	}
	
	/**
	 * The note table has its own layout: note text at index 7 pushes parent to 8 and time to 9.
	 */
	public Annotation getNote(long id)
	{
		Annotation result = new Annotation();
		
		ensureOpen();
		if(database == null)
			return result;
		
		Cursor cursor = database.rawQuery("SELECT * FROM 'note' WHERE _id=" + id, null);
		
		if(cursor == null)
			return result;
		
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			result.id = cursor.getLong(0);
			result.recId = cursor.getLong(1);
			result.parentId = cursor.getLong(2);
			result.verseNum = cursor.getLong(4);
			result.verseText = cursor.getString(5);
			result.current = cursor.getString(6);
			result.noteText = cursor.getString(7);
			result.parent = cursor.getString(8);
			result.time = cursor.getLong(9);
		}
		
		cursor.close();
		return result;
	}
	
	/**
	 * Same labelling rules as insertBookmark, plus the note text, without the
	 * IllegalStateException catch.
	 */
	public void insertNote(long bibleId, long recId, long verseNum, final String note, final String verseText)
	{
		ensureOpen();
		if(database == null)
			return;
		
		long parentId = main.contentDatabase.getParentId(main.currentLocale.dbName, recId);
		
		database.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("_id_bible", bibleId);
		values.put("_id_rec", recId);
		values.put("_id_parent", parentId);
		values.put("_verse_num", verseNum);
		values.put("time", java.lang.System.currentTimeMillis());
		values.put("parent", main.contentDatabase.getItemName(main.currentLocale.dbName, parentId));
		
		if(verseNum != -1)
			values.put("current", main.contentDatabase.getItemName(main.currentLocale.dbName, recId) + ":" + (verseNum + 1));
		else
			values.put("current", main.contentDatabase.getItemName(main.currentLocale.dbName, recId));
		
		// Verse text is only stored for a single-verse note, never for a whole-record note.
		if(verseNum != -1 && verseText != null)
			values.put("verse_text", verseText);
		
		values.put("note_text", note);
		database.insertWithOnConflict("note", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	public void deleteNoteById(long id)
	{
		ensureOpen();
		if(database == null)
			return;
		
	    database.beginTransaction();
	    database.execSQL("DELETE FROM 'note' WHERE _id=" + Long.toString(id));
	    database.setTransactionSuccessful();
	    database.endTransaction();
	}
	
	public void deleteNote(long bibleId, long id, long verse)
	{
		ensureOpen();
		if(database == null)
			return;
		
	    database.beginTransaction();
	    database.execSQL("DELETE FROM 'note' WHERE _id_bible=" + Long.toString(bibleId) + " AND _id_rec=" + Long.toString(id) + " AND _verse_num=" + Long.toString(verse));
	    database.setTransactionSuccessful();
	    database.endTransaction();
	}
	
	/**
	 * Index i holds the note text of zero-based verse i; verses without a note stay null.
	 */
	public String[] getVerseNotes(long bibleId, long id, int numVerses)
	{
		if(numVerses <= 0)
			return null;
		
		// initialized to null
		String[] result = new String[numVerses];
		
		for(int i=0; i < numVerses; i ++)
			result[i] = null;
		
		ensureOpen();
		if(database == null)
			return result;
		
		try {
			Cursor cursor = database.rawQuery("SELECT _verse_num, note_text FROM 'note' WHERE _id_bible=" + bibleId + " AND _id_rec=" + id + " AND _verse_num<>-1", null);
			
			if(cursor != null)
			{
				if(cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					
					for(int i = 0; i < cursor.getCount(); i ++)
					{
						result[cursor.getInt(0)] = cursor.getString(1);
						cursor.moveToNext();
					}
				}
				
				cursor.close();
			}
		}
		catch(IllegalStateException ae)
		{
		}
		
		return result;
	}
	
	/**
	 * Edits the passed array in place and returns it; flags are only ever set to true, so values
	 * already true stay true. Three passes mark read records, whole-record bookmarks and
	 * whole-record notes under parentId.
	 */
	public main.Verse[] markReadFlags(main.Verse[] verse, long bibleId, long parentId)
	{
		ensureOpen();
		if(database == null)
			return verse;
		
		// check verse list against read list and mark those read in the verse list
		
		long readRecId = -1;
		long verseId = -1;
		
		// Read rows are filtered by parent, so only children of parentId can match the listed
		// items.
		Cursor cursor = database.rawQuery("SELECT _id_rec FROM 'read' WHERE _id_bible=" + bibleId + " AND _id_parent=" + parentId + " ORDER BY _id_rec", null);
		
		if(cursor != null)
		{
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				
				// mark read:
				for(int i = 0; i < cursor.getCount(); i ++)// each read
				{
					readRecId = cursor.getLong(0);
					
					// Linear scan per row that stops at the first item with the same id, so the
					// cost grows with rows times items.
					for(int r=0; r < verse.length; r ++)// each verse listed
					{
						verseId = verse[r].id;
						
						if(readRecId == verseId)
						{
							verse[r].read = true;
							break;
						}
					}
					
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		
		// bookmarked:
		Cursor cursorB = database.rawQuery("SELECT _id_rec FROM 'bookmark' WHERE _id_bible=" + bibleId + " AND _id_parent=" + parentId + " AND _verse_num=-1 ORDER BY _id_rec", null);
		
		// Only whole-record bookmarks (verse -1) under this parent set the bookmarked flag.
		if(cursorB != null)
		{
			if(cursorB.getCount() > 0)
			{
				cursorB.moveToFirst();
				
				for(int i = 0; i < cursorB.getCount(); i ++)
				{
					readRecId = cursorB.getLong(0);
					
					for(int r=0; r < verse.length; r ++)// each verse listed
					{
						verseId = verse[r].id;
						
						if(readRecId == verseId)
						{
							verse[r].bookmarked = true;
							break;
						}
					}
					
					cursorB.moveToNext();
				}
			}
			cursorB.close();
		}
		
		// noted:
		Cursor cursorN = database.rawQuery("SELECT _id_rec FROM 'note' WHERE _id_bible=" + bibleId + " AND _id_parent=" + parentId + " AND _verse_num=-1 ORDER BY _id_rec", null);
		
		// Only whole-record notes (verse -1) under this parent set the noted flag.
		if(cursorN != null)
		{
			if(cursorN.getCount() > 0)
			{
				cursorN.moveToFirst();
				
				for(int i = 0; i < cursorN.getCount(); i ++)
				{
					readRecId = cursorN.getLong(0);
					
					for(int r=0; r < verse.length; r ++)// each verse listed
					{
						verseId = verse[r].id;
						
						if(readRecId == verseId)
						{
							verse[r].noted = true;
							break;
						}
					}
					
					cursorN.moveToNext();
				}
			}
			cursorN.close();
		}
		
		return verse;
	}
	
	/**
	 * Collects recId and up to three generations of its children from queryChildren, sets or
	 * clears their read rows in one transaction, then climbs through the ancestors and brings each
	 * parent's read mark in line with its children.
	 */
	public void setReadRecursive(boolean value, String queryFilter, long bibleId, final long recId)
	{
		ensureOpen();
		if(database == null)
			return;
		
		// A navDepth of 3 is lowered to 2; children then get level+1, +2 and +3, so with navDepth
		// 3 the record is level 2, its children 3 and its grandchildren 4.
		int level = AppSettings.navDepth;
		
		if(level == 3)
			level = 2;
		
		ArrayList<ReadMark> verseList = new ArrayList<ReadMark>();
		
		long recIdRead = recId;
		long recIdReadParent = main.contentDatabase.getParentId(main.currentLocale.dbName, recIdRead);
		
		// get parent, then children
		ReadMark mark = new ReadMark(this);
		
		mark.recId = recIdRead;
		mark.parentId = recIdReadParent;
		mark.level = level;
		verseList.add(mark);
		
		// get children:
		long recIdReadChildA = -1;
		// Column 0 of each child cursor is taken as the child's record id; each child list is
		// filtered by queryFilter.
		Cursor cursorA = main.contentDatabase.queryChildren(queryFilter, recIdRead); 
		if(cursorA != null)
		{
			if(cursorA.getCount() > 0)
			{
				cursorA.moveToFirst();
				for(int i = 0; i < cursorA.getCount(); i ++)
				{
					recIdReadChildA = cursorA.getLong(0);
					
					mark = new ReadMark(this);
					mark.recId = recIdReadChildA;
					mark.parentId = recIdRead;
					mark.level = level + 1;
					verseList.add(mark);
					
					// get children:
					long recIdReadChildB = -1;
					
					Cursor cursorB = main.contentDatabase.queryChildren(queryFilter, recIdReadChildA); 
					
					if(cursorB != null)
					{
						if(cursorB.getCount() > 0)
						{
							cursorB.moveToFirst();
							for(int j = 0; j < cursorB.getCount(); j ++)
							{
								recIdReadChildB = cursorB.getLong(0);
								
								mark = new ReadMark(this);
								mark.recId = recIdReadChildB;
								mark.parentId = recIdReadChildA;
								mark.level = level + 2;
								verseList.add(mark);
								
								// get children:
								long recIdReadChildC = -1;
								Cursor cursorC = main.contentDatabase.queryChildren(queryFilter, recIdReadChildB); 
								
								if(cursorC != null)
								{
									if(cursorC.getCount() > 0)
									{
										cursorC.moveToFirst();
										for(int k = 0; k < cursorC.getCount(); k ++)
										{
											recIdReadChildC = cursorC.getLong(0);
											
											mark = new ReadMark(this);
											mark.recId = recIdReadChildC;
											mark.parentId = recIdReadChildB;
											mark.level = level + 3;
											verseList.add(mark);
											
											cursorC.moveToNext();
										}
									}
									cursorC.close();
								}
								cursorB.moveToNext();
							}
						}
						cursorB.close();
					}
					cursorA.moveToNext();
				}
			}
			cursorA.close();
		}
		
	    // Clearing removes rows by bible and record only, whatever their stored level or parent.
	    if(value == false)// remove all entries
	    {
	    	// delete all entries
	    	database.beginTransaction();
	    	for(int i=0; i < verseList.size(); i ++)
	    		database.execSQL("DELETE FROM 'read' WHERE _id_bible=" + Long.toString(bibleId) + " AND _id_rec=" + Long.toString(verseList.get(i).recId));
	    }
	    else// add entries
	    {
	    	database.beginTransaction();
			// One ContentValues is reused; each put replaces the previous value for that key, so
			// every insert carries only the current mark's fields, and time is read again per row.
			ContentValues values = new ContentValues();
			values.put("_id_bible", bibleId);
			
			// insert all entries
			for(int i=0; i < verseList.size(); i ++)
			{
				values.put("_id_rec", verseList.get(i).recId);
				values.put("_id_parent", verseList.get(i).parentId);
				values.put("level", verseList.get(i).level);
				values.put("time", java.lang.System.currentTimeMillis());
				
				database.insertWithOnConflict("read", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
	    }
		
	    // Commits whichever of the two branches opened the transaction.
	    database.setTransactionSuccessful();
	    database.endTransaction();
	    
		// check parents
	    // get parent of original recId selected
	    long tempId = recId;
	    
	    // loop until top parent
	    while(true)
	    {
	    	// get current's parent
	    	tempId = main.contentDatabase.getParentId(main.currentLocale.dbName, tempId);
	    	
	    	// getParentId returning -1 ends the climb; level drops by one per step, so the first
	    	// parent above a level 2 record is stored as level 1.
	    	if(tempId == -1)
	    		break;
	    	
	    	level --;
	    	
	    	// The parent's state is read before its children are counted so the two checks below
	    	// compare old state with current children.
	    	boolean parentStateRead = isRead(bibleId, tempId);
		    
			long numChildren = 0;
			long numChildrenRead = 0;
			
			// compare to num children read
			Cursor cursorC = main.contentDatabase.queryChildren(queryFilter, tempId);
			
			if(cursorC != null)
			{
				if(cursorC.getCount() > 0)
				{
					// When queryChildren gives null or no rows, both counts stay 0 and compare
					// equal, so an unread parent with no listed children is marked read.
					numChildren = cursorC.getCount();
					
					cursorC.moveToFirst();
					
					for(int i = 0; i < cursorC.getCount(); i ++)
					{
						// Each child is checked with its own isRead query.
						if(isRead(bibleId, cursorC.getLong(0)))
							numChildrenRead ++;
						
						cursorC.moveToNext();
					}
				}
				cursorC.close();
			}
			
			// Example: three children all read and the parent unread, so the parent is inserted
			// with its own parent id and the reduced level.
			if(parentStateRead == false && numChildrenRead == numChildren)
			{
				// add the parent to the read list:
				long parent = main.contentDatabase.getParentId(main.currentLocale.dbName, tempId);
				
		    	database.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("_id_bible", bibleId);
				
				values.put("_id_rec", tempId);
				values.put("_id_parent", parent);
				values.put("level", level);
				values.put("time", java.lang.System.currentTimeMillis());
				
				database.insertWithOnConflict("read", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				database.setTransactionSuccessful();
				database.endTransaction();
			}
			else if(parentStateRead == true && numChildrenRead != numChildren)
			{
				// remove parent from read list
		    	database.beginTransaction();
		    	// Parent is read but at least one child is not, e.g. one of three was just
		    	// cleared, so its mark is removed; the loop still goes on to the next ancestor.
		    	database.execSQL("DELETE FROM 'read' WHERE _id_bible=" + Long.toString(bibleId) + " AND _id_rec=" + Long.toString(tempId));
			    database.setTransactionSuccessful();
			    database.endTransaction();
			}
	    }
	}
	
	/**
	 * Earliest time among level 2 read rows, or -1 when there are none or no handle.
	 */
	public long getFirstReadTime(long bibleId)
	{
		ensureOpen();
		if(database == null)
			return -1;
		
		long result = -1;
		
		Cursor cursor = database.rawQuery("SELECT time FROM 'read' WHERE _id_bible=" + bibleId + " AND level=2 ORDER BY time", null);
		
		if(cursor != null)
		{
			if(cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				result = cursor.getLong(0);
			}
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * -1 means no handle; 0 means no level 2 rows.
	 */
	public long countLevelTwoRead(long bibleId)
	{
		ensureOpen();
		if(database == null)
			return -1;
		
		long result = 0;
		
		Cursor cursor = database.rawQuery("SELECT _id FROM 'read' WHERE _id_bible=" + bibleId + " AND level=2", null);
		
		if(cursor != null)
		{
			result = cursor.getCount();
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Counts level 2 and level 3 read rows against totalChapters; 30 rows of 1200 give 2.5.
	 */
	public float getReadPercent(long bibleId, int totalChapters)
	{
		ensureOpen();
		if(database == null)
			return 0.0f;
		
		float percent = 0.0f;
		
		try {
		Cursor cursor = database.rawQuery("SELECT _id FROM 'read' WHERE _id_bible=" + bibleId + " AND (level=3 OR level=2)", null);
		
		if(cursor != null)
		{
			long numRead = cursor.getCount();
			
			if(numRead > 0)
				percent = (float)(numRead * 100)/totalChapters;
			
			cursor.close();
		}
		}
		catch(IllegalStateException ae) {
			
		}
		
		return percent;
	}
	
	/**
	 * Counts read rows whose parent is recId; 5 of 20 give 25.0, and a totalChapters of zero or
	 * less leaves 0.0.
	 */
	public float getReadPercentByParent(long bibleId, long recId, int totalChapters)
	{
		// recId  is parent  for  getting sub read
		
		ensureOpen();
		if(database == null)
			return 0.0f;
		
		float percent = 0.0f;
		
		try {
		Cursor cursor = database.rawQuery("SELECT _id_rec, _id_parent FROM 'read' WHERE _id_bible=" + bibleId + " AND _id_parent=" + recId, null);
		
		if(cursor != null)
		{
			if(cursor.getCount() > 0)
				if(totalChapters > 0)
					percent = (float)(cursor.getCount() * 100)/totalChapters;
			
			cursor.close();
		}
		}
		catch(IllegalStateException ae) {
			
		}
		
		return percent;
	}
	
	/**
	 * True when any read row exists for this bible and record; an IllegalStateException gives
	 * false.
	 */
	public boolean isRead(long bibleId, long recId)
	{
		ensureOpen();
		if(database == null)
			return false;
		
		boolean result = false;
		
		try {
		Cursor cursor = database.rawQuery("SELECT _id FROM 'read' WHERE _id_bible=" + bibleId + " AND _id_rec=" + recId, null);
		
		if(cursor != null)
		{
			if(cursor.getCount() > 0)
				result = true;
			
			cursor.close();
		}
		}
		catch(IllegalStateException ae) {
			
		}
		
		return result;
	}

}
