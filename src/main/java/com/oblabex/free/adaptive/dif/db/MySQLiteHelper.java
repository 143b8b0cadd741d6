/*
 * Creates and versions the SQLite file behind DifDataSource. SQLiteOpenHelper calls onCreate when
 * the file has no tables yet and onUpgrade when the stored version is below DATABASE_VERSION.
 * onCreate builds the sessions and stats tables; onUpgrade drops both tables and rebuilds them,
 * discarding every stored row.
 */
package com.oblabex.free.adaptive.dif.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper implements DbInterface{

	/**
	 * Raising this number makes existing databases run onUpgrade on the next open, which erases
	 * all sessions and stats.
	 */
	private static final int DATABASE_VERSION = 3;

	/**
	 * The column order here gives the positions 0 to 6 that cursorToSession reads.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_SESSIONS 
			+ "(" + COLUMN_ID + " integer primary key autoincrement, " + COLUMN_TOTAL_OPERATIONS + " integer not null," + COLUMN_CORRECT_ANSWERS
			+ " integer not null," + COLUMN_INCORRECT_ANSWERS + " integer not null," + COLUMN_MISC + " text," + COLUMN_TIME + " integer not null," + COLUMN_TIMESTAMP + " long not null);";

	private static final String CREATE_TABLE_STATS = " create table " + TABLE_STATS
			+ "(" + COLUMN_ID + " integer primary key autoincrement, " + COLUMN_TOTAL_TIME_NOW + " integer not null," + COLUMN_CORRECT_ANSWERS_NOW
			+ " integer not null," + COLUMN_INCORRECT_ANSWERS_NOW + " integer not null," + COLUMN_NUMBER_OF_SESSIONS_NOW + " integer not null," + COLUMN_TIMESTAMP + " long not null);";



	public MySQLiteHelper(Context context, String dbName) {
		super(context, dbName, null, DATABASE_VERSION);
	}



	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
		// create the table stats:
		database.execSQL(CREATE_TABLE_STATS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSIONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATS);
		// Rebuilding through onCreate gives upgraded databases the same schema as a new install.
		onCreate(db);
	}

}
