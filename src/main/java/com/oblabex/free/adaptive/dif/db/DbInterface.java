/*
 * Names of the sessions and stats tables and their columns, shared by the schema in MySQLiteHelper
 * and the queries in DifDataSource. COLUMN_ID and COLUMN_TIMESTAMP belong to both tables.
 */
package com.oblabex.free.adaptive.dif.db;

public interface DbInterface {
    String TABLE_SESSIONS = "sessions";
    String TABLE_STATS = "stats";
    String COLUMN_ID = "_id";
    String COLUMN_TOTAL_OPERATIONS = "total";
    String COLUMN_CORRECT_ANSWERS = "correct";
    String COLUMN_INCORRECT_ANSWERS = "incorrect";
    String COLUMN_MISC = "misc";
    String COLUMN_TIME = "time";
    String COLUMN_TIMESTAMP = "timeStamp";
    // stats columns
    String COLUMN_TOTAL_TIME_NOW = "total_time_now";
    String COLUMN_CORRECT_ANSWERS_NOW = "correct_answers_now";
    String COLUMN_INCORRECT_ANSWERS_NOW = "incorrect_answers_now";
    String COLUMN_NUMBER_OF_SESSIONS_NOW = "number_of_sessions_now";

}
