/*
 * Serves a prebuilt SQLite database shipped in assets as database/rto.db. When the file is absent,
 * either database getter first lets the helper create an empty file, overwrites it byte for byte
 * with the asset, then asks the helper for the database again; the empty onCreate and onUpgrade
 * leave the copied schema untouched. Query methods return cursors over the question table and the
 * exam table, with Viewtm filtering questions by flag.
 */
package com.na.dlexamgujarati;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Dbhandler extends SQLiteOpenHelper {
	private Context context;
	public static final String ANSA = "ansa";
	public static final String ANSB = "ansb";
	public static final String ANSC = "ansc";

	public static final String FLAG = "flag";
	public static final String IMG = "img";
	public static final String TRUE = "true";
	public static final String TABLE_NAME1 = "rtomaindatabase";
	public static final String TABLE_NAME2 = "exam";

	public static final String QUESTION = "question";
	public static final String QUE_ID = "rid";
	public static final String EXAM_NAME = "exam";

	public static final String E_ID = "eid";


	private static final String dbName = "rto.db"; 
	private static final int dbVersion = 1;
	private File dbFile;

	public Dbhandler(Context context) {
		super(context, dbName, null, dbVersion);
		this.context = context;


		dbFile = context.getDatabasePath(dbName);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {

		super.onOpen(db);
		// Keeps the data in the single file that copyDataBase writes; this call needs API 16 or
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			db.disableWriteAheadLogging();

	}

	// The schema comes from the database bundled in the assets.
	@Override
	public void onCreate(SQLiteDatabase arg0) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {

		// The existence check must run before the super call, since that call creates the file and
		// the check would never pass afterwards.
		if (!dbFile.exists()) {
			SQLiteDatabase db = super.getWritableDatabase();
			copyDataBase(db.getPath());
		}

		return super.getWritableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {

		if (!dbFile.exists()) {
			SQLiteDatabase db = super.getReadableDatabase();
			copyDataBase(db.getPath());
		}

		return super.getReadableDatabase();
	}

	// Overwrites the database file at dbPath with the copy from the assets.
	private void copyDataBase(String dbPath) {
		try {
			InputStream assetsDB = context.getAssets().open("database/"
					+ dbName);
			OutputStream dbOut = new FileOutputStream(dbPath, false);

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = assetsDB.read(buffer)) > 0) {
				dbOut.write(buffer, 0, length);
			}

			dbOut.flush();
			dbOut.close();
			assetsDB.close();
		} catch (IOException e) {
			// A failed copy is only logged, leaving in place the file the helper just created.
			e.printStackTrace();

		}
	}

	public void opendb() {
		getReadableDatabase();
	}

	public void closedb() {
		close();
	}

	public Cursor Viewtm_all() {
		return getReadableDatabase().query(TABLE_NAME1,
				new String[] { QUE_ID,QUESTION,ANSA,ANSB,ANSC,FLAG},
				null, null, null, null, null);
	}

		public Cursor examall() {
			return getReadableDatabase().query(TABLE_NAME2,
					new String[] { E_ID, EXAM_NAME},
					null, null, null, null, null);
		}

	/**
	 * x is bound as a ?-argument for the flag column, and the projection adds img and true to the
	 * columns Viewtm_all returns.
	 */
	public Cursor Viewtm(String x) {

		return 	getReadableDatabase().query(TABLE_NAME1,
				new String[] { QUE_ID,QUESTION,ANSA,ANSB,ANSC,FLAG,IMG,TRUE},
				FLAG + "=?",
				new String[] { x }, null, null, null);
	}
}
