/*
 * Looks up image ids for the verses of one chapter in the "img" SQLite database, which is copied
 * from a raw resource into the app's databases folder. initDatabase must run first to set the path
 * and copy the file. getImageIds then opens the database on demand through DbFileCopier and
 * queries the images table.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ImageDataStore {

	private DbFileCopier dbCopier = new DbFileCopier();
	private SQLiteDatabase database = null;
	private String dbName = "img";
	private String dbPath = "";

	private int version = 0;

	public void close() {
		this.database = this.dbCopier.closeDatabase(this.database);
	}

	public void initDatabase(Context c) {
		this.dbPath = "/data/data/" + c.getPackageName()
				+ "/databases/";
		this.dbCopier.copyDatabaseIfNeeded(c, this.dbName, this.dbPath,
				this.dbName, this.version);
	}

	public int[] getImageIds(int testament, int bookNum, int chapterNum,
			int numberOfVerses) {

		if (!AppSettings.showImages)
			return null;

		// validate parameters
		if (numberOfVerses <= 0)
			return null;

		// Slot i holds the image id for verse i+1, and verses without an image stay 0. The
		// zero-filled array is also returned when the database cannot be opened.
		int[] images = new int[numberOfVerses];

		for (int i = 0; i < images.length; i++) {
			images[i] = 0;
		}

		// open the db
		open();

		// check database
		if (database == null)
			return images;
		String testamentColName = "testament";
		String bookColName;
		String chapterColName = "chapter";
		String versesSelectStmt = "";
		// compute the book column
		bookColName = "book_" + main.currentLocale.language;
		versesSelectStmt = "SELECT * FROM images";
		versesSelectStmt += " WHERE " + testamentColName + "=" + testament;
		versesSelectStmt += " AND " + bookColName + "=" + bookNum;
		versesSelectStmt += " AND " + chapterColName + "=" + chapterNum;
		versesSelectStmt += ";";

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(versesSelectStmt, null);

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Column 0 holds the image id. A row for verse 3 writes slot 2, and verse
					// numbers beyond the array are skipped.
					for (int i = 0; i < cursor.getCount(); i++) {
						// column 6 is verse num
						if ((cursor.getInt(6) - 1) < images.length)
							images[(cursor.getInt(6) - 1)] = cursor.getInt(0);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		} catch (IllegalStateException e) {
		}

		return images;
	}

	public boolean isOpen() {
		return this.dbCopier.isDatabaseOpen(this.database);
	}

	public boolean open() {
		if (isOpen()) {
			// A false result here only means no new open took place; it does not mean the database
			// is unusable.
			return false;
		}
		database = this.dbCopier.openDatabase(this.database, this.dbPath, this.dbName);
		return database != null;
	}
}
