package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Helpers for copying a bundled SQLite file out of res/raw and for opening, closing and probing
 * it.
 */
public class DbFileCopier {

	/**
	 * Always returns null, so callers can write db = closeDatabase(db) to drop the reference in
	 * the same step.
	 */
	public SQLiteDatabase closeDatabase(SQLiteDatabase dbDatabase) {
		if (dbDatabase != null) {
			if (dbDatabase.isOpen()) {
				dbDatabase.close();
			}
		}
		return null;
	}

	/**
	 * Copies when the stored version is below toVersion or the file is absent. With toVersion 0, a
	 * missing file is the only case, since a missing or unreadable file reads as version 0.
	 */
	public void copyDatabaseIfNeeded(Context c, String resDbName, String path,
			String dbName, int toVersion) {
		File dbFolder = new File(path);
		if (!dbFolder.exists()) {
			// Create databases folder
			dbFolder.mkdirs();
		}
		int dbVersion = readDbVersion(path, dbName);

		// copy database
		if ((dbVersion < toVersion) || !fileExists(path, dbName)) {
			copyRawResource(c, c.getPackageName(), resDbName, path, dbName);
		}
	}

	/**
	 * Replaces any existing file at path/dbName with the raw resource named resDbName. Delete and
	 * create failures are ignored.
	 */
	public void copyRawResource(Context c, String pkg, String resDbName,
			String path, String dbName) {
		File dbFolder = new File(path);
		if (!dbFolder.exists()) {
			// Create databases folder
			dbFolder.mkdirs();
		}

		// delete the database file, if exists
		File databaseFile = new File(path, dbName);
		try {
			databaseFile.delete();
		} catch (Exception e) {
		}
		try {
			databaseFile.createNewFile();
		} catch (IOException ioe) {
		}

		// copy the db from the raw resource to a local file stream
		BufferedOutputStream output = null;
		BufferedInputStream input = null;
		try {
			// Open the local db file as the output stream
			output = new BufferedOutputStream(new FileOutputStream(
					databaseFile));

			// Open the resource db file in res/raw as the input stream
			int resId = c.getResources().getIdentifier(pkg + ":raw/" + resDbName,
					null, null);

			input = new BufferedInputStream(c.getResources()
					.openRawResource(resId));
			// Reads the bytes from the resource file and writes them to
			// the local destination file.
			byte[] buffer = null;
			while (input.available() > 0) {
				buffer = new byte[input.available()];
				input.read(buffer);
				output.write(buffer);
			}
			// Close the input stream
			input.close();
			// Close the output stream
			output.close();
		} catch (IOException e) {
			// a partial copy is deleted, so no caller opens it and the next start copies again
			try { if (input != null) input.close(); } catch (IOException e2) { }
			try { if (output != null) output.close(); } catch (IOException e2) { }
			databaseFile.delete();
		}
	}

	/**
	 * Returns the given handle if it is already open, or null if the file is missing or SQLite
	 * cannot open it read-write.
	 */
	public SQLiteDatabase openDatabase(SQLiteDatabase dbDatabase,
			String dbPath, String dbFilePath) {
		if (!fileExists(dbPath, dbFilePath)) {
			return null;
		}
		if ((dbDatabase != null && dbDatabase.isOpen())) {
			return dbDatabase;
		}
		SQLiteDatabase dbDatabase2 = null;
		try {
			dbDatabase2 = SQLiteDatabase.openDatabase(dbPath + "/" + dbFilePath,
					null, SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
		}
		return dbDatabase2;
	}

	private boolean fileExists(String dbPath, String dbFilePath) {
		boolean exists = false;
		File f = new File(dbPath, dbFilePath);
		if (f.exists()) {
			exists = true;
		}
		return exists;
	}

	public boolean isDatabaseOpen(SQLiteDatabase dbDatabase) {
		if (dbDatabase != null) {
			try {
				if (dbDatabase.isOpen()) {
					return true;
				}
			} catch (SQLiteException e) {
			}
		}
		return false;
	}

	// Reads the 4-byte big-endian value stored at offset 60 of the database file
	private int readDbVersion(String path, String dbName) {
		File file = new File(path, dbName);
		int version = 0;
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			raf.seek(60);
			byte[] buffer = new byte[4];
			raf.read(buffer, 0, buffer.length);
			ByteBuffer bb = ByteBuffer.wrap(buffer);
			version = bb.getInt();
			raf.close();
		} catch (Exception e) {
		}
		return version;
	}

}
