/*
 * Wraps the SQLite database from MySQLiteHelper for the sessions and stats tables. Callers must
 * call open() before any insert, query or delete, because database stays null until then, and
 * close() afterwards; the async tasks close it in onPostExecute. createSession and createStats
 * insert a row stamped with the current time, read it back by its new id and map the cursor's
 * columns by position into a model object. getAllSessions maps every session row the same way. The
 * create and read methods catch errors and return null or a possibly partial list, while the
 * delete methods let exceptions propagate.
 */
package com.oblabex.free.adaptive.dif.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.oblabex.free.adaptive.dif.db.model.Stats;
import com.oblabex.mathappslibrary.db.Session;

import java.util.ArrayList;
import java.util.Date;

public class DifDataSource {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Created in the constructor for the file "dif_math.db"; it owns the connection that close()
     * releases.
     */
    private MySQLiteHelper dbHelper;
    /**
     * cursorToSession reads these columns by position 0 to 6, so reordering them breaks that
     * mapping.
     */
    private String[] allColumns = {MySQLiteHelper.COLUMN_ID,
            MySQLiteHelper.COLUMN_TOTAL_OPERATIONS, MySQLiteHelper.COLUMN_CORRECT_ANSWERS,
            MySQLiteHelper.COLUMN_INCORRECT_ANSWERS, MySQLiteHelper.COLUMN_MISC, MySQLiteHelper.COLUMN_TIME
            , MySQLiteHelper.COLUMN_TIMESTAMP};

    public DifDataSource(Context context) {
        // The constructor does not open the database; open() must follow.
        dbHelper = new MySQLiteHelper(context, "dif_math.db");
    }

    public void open() throws SQLException {
        // getWritableDatabase creates the file through onCreate, or upgrades it through onUpgrade,
        // when needed.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public Session createSession(final Session session) {
        Session newSession = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MySQLiteHelper.COLUMN_TOTAL_OPERATIONS, session.getTotal());
            values.put(MySQLiteHelper.COLUMN_CORRECT_ANSWERS, session.getCorrect());
            values.put(MySQLiteHelper.COLUMN_INCORRECT_ANSWERS, session.getIncorrect());

            values.put(MySQLiteHelper.COLUMN_MISC, session.getMisc());
            values.put(MySQLiteHelper.COLUMN_TIME, session.getTime());
            // The stored timestamp is the insert time in milliseconds since the epoch, not a value
            // taken from session.
            values.put(MySQLiteHelper.COLUMN_TIMESTAMP, new Date().getTime());
            // insert returns -1 when it fails. The read-back then finds no row, cursorToSession
            // throws, and the method returns null.
            long insertId = database.insert(MySQLiteHelper.TABLE_SESSIONS, null,
                    values);
            // Reading the row back gives the caller the generated _id along with the stored
            // values.
            Cursor cursor = database.query(MySQLiteHelper.TABLE_SESSIONS,
                    allColumns, MySQLiteHelper.COLUMN_ID + " = " + insertId, null,
                    null, null, null);
            cursor.moveToFirst();
            try {
                newSession = cursorToSession(cursor);
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newSession;
    }

    public Stats createStats(final Stats stats) {
        Stats newStats = null;
        try {
            String tableName = MySQLiteHelper.TABLE_STATS;
            ContentValues values = new ContentValues();
            values.put(MySQLiteHelper.COLUMN_TOTAL_TIME_NOW, stats.getTotalTimeNow());
            values.put(MySQLiteHelper.COLUMN_CORRECT_ANSWERS_NOW, stats.getCorrectAnswersNow());
            values.put(MySQLiteHelper.COLUMN_INCORRECT_ANSWERS_NOW, stats.getIncorrectAnswersNow());
            values.put(MySQLiteHelper.COLUMN_NUMBER_OF_SESSIONS_NOW, stats.getNumberOfSessionsNow());
            values.put(MySQLiteHelper.COLUMN_TIMESTAMP, new Date().getTime());
            long insertId = database.insert(tableName, null,
                    values);
            // A null column list returns the columns in table order, _id, total_time_now,
            // correct_answers_now, incorrect_answers_now, number_of_sessions_now, timeStamp, which
            // are the positions cursorToStats reads.
            Cursor cursor = database.query(tableName,
                    null, MySQLiteHelper.COLUMN_ID + " = " + insertId, null,
                    null, null, null);
            cursor.moveToFirst();
            try {
                newStats = cursorToStats(cursor);
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newStats;
    }

    public void deleteSession(Session session) {
        // Only the id matters; if no row has that id, delete removes nothing. Errors are not
        // caught here.
        long id = session.getId();
        System.out.println("Session deleted with id: " + id);
        database.delete(MySQLiteHelper.TABLE_SESSIONS, MySQLiteHelper.COLUMN_ID
                + " = " + id, null);
    }

    public void deleteAllSessions() {
        // A null where clause removes every session row; the stats table is untouched.
        database.delete(MySQLiteHelper.TABLE_SESSIONS, null, null);
    }

    public ArrayList<Session> getAllSessions() {
        ArrayList<Session> sessions = new ArrayList<Session>();
        try {
            Cursor cursor = database.query(MySQLiteHelper.TABLE_SESSIONS,
                    allColumns, null, null, null, null, null);

            // On an empty table moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Session session = cursorToSession(cursor);
                sessions.add(session);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sessions;
    }

    private Session cursorToSession(Cursor cursor) {
        Session session = new Session();
        // Positions follow the order of allColumns: 0 is _id, 6 is timeStamp.
        session.setId(cursor.getLong(0));
        session.setTotal(cursor.getInt(1));
        session.setCorrect(cursor.getInt(2));
        session.setIncorrect(cursor.getInt(3));
        session.setMisc(cursor.getString(4));
        session.setTime(cursor.getInt(5));
        long millis = cursor.getLong(6);
        session.setTimestamp(new Date(millis));
        return session;
    }

    private Stats cursorToStats(Cursor cursor) {
        Stats stats = new Stats();
        // Positions follow the stats table's column order, so position 5 is the millisecond
        // timestamp.
        stats.setId(cursor.getLong(0));
        stats.setTotalTimeNow(cursor.getLong(1));
        stats.setCorrectAnswersNow(cursor.getInt(2));
        stats.setIncorrectAnswersNow(cursor.getInt(3));
        stats.setNumberOfSessionsNow(cursor.getInt(4));
        long millis = cursor.getLong(5);
        stats.setTimestamp(new Date(millis));
        return stats;
    }
}
