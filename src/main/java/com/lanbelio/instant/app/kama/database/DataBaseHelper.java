package com.lanbelio.instant.app.kama.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanbelio.instant.app.kama.util.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's database file, Constants.DB_PATH + "kama.db", and its schema (asset kama.sql).
 */
public class DataBaseHelper {

	private static final String DB_NAME = "kama.db";
	private static final String SCHEMA = "kama.sql";
	/** Whether the last openDataBase found the file. */
	public static boolean dbExist = false;
	private static DataBaseHelper instance;
	private Context context;
	private SQLiteDatabase myDataBase;

	public static synchronized DataBaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new DataBaseHelper();
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * The handle to the database file, or null when there is no file.
	 */
	public synchronized SQLiteDatabase openDataBase() {
		File file = new File(Constants.DB_PATH + DB_NAME);
		dbExist = file.exists();
		if (!dbExist)
			return null;
		if (myDataBase == null || !myDataBase.isOpen() || !myDataBase.getPath().equals(file.getPath()))
			myDataBase = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		return myDataBase;
	}

	/**
	 * Creates the database file, and its folder, with the empty tables of the schema, and makes it
	 * the one the queries use.
	 */
	public synchronized void copyDB() throws IOException {
		if (myDataBase != null)
			myDataBase.close();
		new File(Constants.DB_PATH).mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Constants.DB_PATH + DB_NAME, null);
		InputStream schema = context.getAssets().open(SCHEMA);
		Scanner statements = new Scanner(schema, "UTF-8").useDelimiter(";");
		while (statements.hasNext()) {
			String statement = statements.next().trim();
			if (statement.length() > 0)
				db.execSQL(statement);
		}
		statements.close();
		db.close();
		DatabaseActivity._instanceAppDB = openDataBase();
	}
}
