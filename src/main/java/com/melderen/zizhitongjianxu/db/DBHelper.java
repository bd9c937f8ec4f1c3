/*
 * Opens the app database and, when SQLite first creates it, overwrites the database file with the
 * raw resource R.raw.laozi. MainActivity.handler receives START_LOADING before the copy and
 * LOADING_SUCCESS after it, so the UI can show progress. DATABASE_PATH is set only in onCreate,
 * and the copy helpers rely on it. onUpgrade does nothing, so DB_VERSION changes trigger no
 * migration.
 */
package com.melderen.zizhitongjianxu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melderen.zizhitongjianxu.MainActivity;
import com.melderen.zizhitongjianxu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Directory that holds the database file; null until onCreate runs.
	 */
	private String DATABASE_PATH;
	public static final String DB_NAME = "DB_DICT.db";
	public static final int DB_VERSION = 1;

	private SQLiteDatabase myDataBase = null;
	private Context myContext;

	/**
	 * The file copied in onCreate is always DB_NAME inside the folder of the given name, whatever
	 * name is passed.
	 */
	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
		myContext = context;
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Uses the directory of the path Android assigns to this helper's database name.
			DATABASE_PATH = myContext.getDatabasePath(getDatabaseName()).getParent();
			File dbf = new File(DATABASE_PATH + File.separator + DB_NAME);
			Log.e("ok", "file.exists():" + dbf.exists());
			Log.e("ok", "file.length():" + dbf.length());
			// copy the bundled database when it is missing or incomplete
			if (!dbf.exists() || dbf.length() < 1000000) {
				// START_LOADING and LOADING_SUCCESS bracket the copy. If the copy throws, the
				// exception is thrown on to the caller and LOADING_SUCCESS is never sent.
				MainActivity.handler.sendEmptyMessage(MainActivity.START_LOADING);
				initialDatabase();
				MainActivity.handler.sendEmptyMessage(MainActivity.LOADING_SUCCESS);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Deletes any existing file, then streams the raw resource into a new one in 1024-byte chunks.
	 */
	private void copyDataBase() throws IOException {
		File file = new File(DATABASE_PATH + File.separator + DB_NAME);
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();

		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int count = 0;
		InputStream myInput = myContext.getResources().openRawResource(R.raw.laozi);

		// read returns -1 at end of stream, which ends the loop.
		while ((count = myInput.read(buffer)) > 0) {
			fos.write(buffer, 0, count);
			fos.flush();
		}

		myInput.close();
		fos.flush();
		fos.close();
	}

	/**
	 * mkdir creates only the last folder, so the parent of DATABASE_PATH must already exist.
	 */
	private void initialDatabase() throws IOException {
		File dbDir = new File(DATABASE_PATH);
		if (!dbDir.exists()) {
			dbDir.mkdir();
		}
		copyDataBase();
	}
}
