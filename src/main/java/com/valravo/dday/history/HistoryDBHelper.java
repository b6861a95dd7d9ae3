/*
 * Opens the SQLite file "miso_dday_history.db" at schema version 111 through Android's
 * SQLiteOpenHelper, which calls onCreate when the file is new and onUpgrade when its stored
 * version is lower. onCreate defines six tables, each keyed by a TEXT enter_time column and
 * holding only TEXT columns: the main table named by TABLE_NAME, plus project, category, addtb1,
 * addtb2 and addtb3. onUpgrade brings an older main table up to the current column set with ALTER
 * TABLE steps, then reuses onCreate to add whichever other tables are missing. SQLiteOpenHelper
 * runs either callback inside one transaction, so a failing statement rolls the whole step back
 * and leaves the stored version unchanged.
 */
package com.valravo.dday.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Package-private and final, so only code in this package can open the database through it.
 */
final class HistoryDBHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper stores this number in the file; raising it makes the next open call
     * onUpgrade with the stored number, and since the last step there tests oldVersion < 111, an
     * install already at 111 gets nothing unless a new step is added for the new number.
     */
    private static final int DB_VERSION = 111;
    /**
     * Changing this name opens a different, empty file instead of upgrading the old one, so old
     * rows would no longer be read.
     */
    private static final String DB_NAME = "miso_dday_history.db";
    /**
     * Concatenated unquoted into every SQL string below, so it must stay a plain SQL identifier.
     */
    static final String TABLE_NAME = "miso_dday";

    HistoryDBHelper(Context context) {
        // The null CursorFactory selects the default cursor; the file is opened, and onCreate or
        // onUpgrade run, only on the first getReadableDatabase or getWritableDatabase call, not
        // here.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs when the database file does not exist yet, and from onUpgrade to add the
        // tables an old install lacks (IF NOT EXISTS keeps the ones it has). An upgraded table
        // keeps its old layout, so every column added here also needs a matching ALTER TABLE step
        // in onUpgrade.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                 " enter_time TEXT PRIMARY KEY, " +
                 " image_name TEXT, " +
                 " dday_title TEXT, " +
                 " dday_ymd TEXT, " +
                 " dday_method TEXT, " +
                 " memo_ct TEXT, " +
                " bar_yn TEXT, " +
                 " bar_type TEXT, " +
                 " addinfo1 TEXT, " +
                 " addinfo2 TEXT, " +
                 " addinfo3 TEXT, " +
                 " addinfo4 TEXT, " +
                 " addinfo5 TEXT, " +
                 " addinfo6 TEXT, " +
                 " addinfo7 TEXT, " +
                 " addinfo8 TEXT, " +
                 " addinfo9 TEXT, " +
                " addinfo10 TEXT, " +
                 " addinfo11 TEXT, " +
                 " addinfo12 TEXT, " +
                 " addinfo13 TEXT, " +
                 " addinfo14 TEXT, " +
                 " addinfo15 TEXT, " +
                 " addinfo16 TEXT, " +
                 " addinfo17 TEXT, " +
                 " addinfo18 TEXT, " +
                 " addinfo19 TEXT, " +
                 " addinfo20 TEXT, " +
                 " addinfo21 TEXT, " +
                 " addinfo22 TEXT, " +
                 " addinfo23 TEXT, " +
                 " addinfo24 TEXT, " +
                 " addinfo25 TEXT, " +
                 " addinfo26 TEXT, " +
                 " addinfo27 TEXT, " +
                 " addinfo28 TEXT, " +
                 " addinfo29 TEXT, " +
                 " addinfo30 TEXT " +
                 " );" );

        // project, addtb1, addtb2 and addtb3 share one layout: the enter_time key, ct_title,
        // ymdhms, memo_ct and addinfo1 to addinfo20.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS project (" +
                        " enter_time TEXT PRIMARY KEY, " +
                        " ct_title TEXT, " +
                        " ymdhms TEXT, " +
                        " memo_ct TEXT, " +
                        " addinfo1 TEXT, " +
                        " addinfo2 TEXT, " +
                        " addinfo3 TEXT, " +
                        " addinfo4 TEXT, " +
                        " addinfo5 TEXT, " +
                        " addinfo6 TEXT, " +
                        " addinfo7 TEXT, " +
                        " addinfo8 TEXT, " +
                        " addinfo9 TEXT, " +
                        " addinfo10 TEXT, " +
                        " addinfo11 TEXT, " +
                        " addinfo12 TEXT, " +
                        " addinfo13 TEXT, " +
                        " addinfo14 TEXT, " +
                        " addinfo15 TEXT, " +
                        " addinfo16 TEXT, " +
                        " addinfo17 TEXT, " +
                        " addinfo18 TEXT, " +
                        " addinfo19 TEXT, " +
                        " addinfo20 TEXT " +
                        " );" );

        // category has the project layout plus image_name, bar_yn and bar_type, the same three
        // names the main table uses.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS category (" +
                        " enter_time TEXT PRIMARY KEY, " +
                        " ct_title TEXT, " +
                        " ymdhms TEXT, " +
                        " memo_ct TEXT, " +
                        " image_name TEXT, " +
                        " bar_yn TEXT, " +
                        " bar_type TEXT, " +
                        " addinfo1 TEXT, " +
                        " addinfo2 TEXT, " +
                        " addinfo3 TEXT, " +
                        " addinfo4 TEXT, " +
                        " addinfo5 TEXT, " +
                        " addinfo6 TEXT, " +
                        " addinfo7 TEXT, " +
                        " addinfo8 TEXT, " +
                        " addinfo9 TEXT, " +
                        " addinfo10 TEXT, " +
                        " addinfo11 TEXT, " +
                        " addinfo12 TEXT, " +
                        " addinfo13 TEXT, " +
                        " addinfo14 TEXT, " +
                        " addinfo15 TEXT, " +
                        " addinfo16 TEXT, " +
                        " addinfo17 TEXT, " +
                        " addinfo18 TEXT, " +
                        " addinfo19 TEXT, " +
                        " addinfo20 TEXT " +
                        " );" );

        // Same column list as project; only the table name differs.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS addtb1 (" +
                        " enter_time TEXT PRIMARY KEY, " +
                        " ct_title TEXT, " +
                        " ymdhms TEXT, " +
                        " memo_ct TEXT, " +
                        " addinfo1 TEXT, " +
                        " addinfo2 TEXT, " +
                        " addinfo3 TEXT, " +
                        " addinfo4 TEXT, " +
                        " addinfo5 TEXT, " +
                        " addinfo6 TEXT, " +
                        " addinfo7 TEXT, " +
                        " addinfo8 TEXT, " +
                        " addinfo9 TEXT, " +
                        " addinfo10 TEXT, " +
                        " addinfo11 TEXT, " +
                        " addinfo12 TEXT, " +
                        " addinfo13 TEXT, " +
                        " addinfo14 TEXT, " +
                        " addinfo15 TEXT, " +
                        " addinfo16 TEXT, " +
                        " addinfo17 TEXT, " +
                        " addinfo18 TEXT, " +
                        " addinfo19 TEXT, " +
                        " addinfo20 TEXT " +
                        " );" );

        // Same column list as project and addtb1.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS addtb2 (" +
                        " enter_time TEXT PRIMARY KEY, " +
                        " ct_title TEXT, " +
                        " ymdhms TEXT, " +
                        " memo_ct TEXT, " +
                        " addinfo1 TEXT, " +
                        " addinfo2 TEXT, " +
                        " addinfo3 TEXT, " +
                        " addinfo4 TEXT, " +
                        " addinfo5 TEXT, " +
                        " addinfo6 TEXT, " +
                        " addinfo7 TEXT, " +
                        " addinfo8 TEXT, " +
                        " addinfo9 TEXT, " +
                        " addinfo10 TEXT, " +
                        " addinfo11 TEXT, " +
                        " addinfo12 TEXT, " +
                        " addinfo13 TEXT, " +
                        " addinfo14 TEXT, " +
                        " addinfo15 TEXT, " +
                        " addinfo16 TEXT, " +
                        " addinfo17 TEXT, " +
                        " addinfo18 TEXT, " +
                        " addinfo19 TEXT, " +
                        " addinfo20 TEXT " +
                        " );" );

        // Same column list as project, addtb1 and addtb2.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS addtb3 (" +
                        " enter_time TEXT PRIMARY KEY, " +
                        " ct_title TEXT, " +
                        " ymdhms TEXT, " +
                        " memo_ct TEXT, " +
                        " addinfo1 TEXT, " +
                        " addinfo2 TEXT, " +
                        " addinfo3 TEXT, " +
                        " addinfo4 TEXT, " +
                        " addinfo5 TEXT, " +
                        " addinfo6 TEXT, " +
                        " addinfo7 TEXT, " +
                        " addinfo8 TEXT, " +
                        " addinfo9 TEXT, " +
                        " addinfo10 TEXT, " +
                        " addinfo11 TEXT, " +
                        " addinfo12 TEXT, " +
                        " addinfo13 TEXT, " +
                        " addinfo14 TEXT, " +
                        " addinfo15 TEXT, " +
                        " addinfo16 TEXT, " +
                        " addinfo17 TEXT, " +
                        " addinfo18 TEXT, " +
                        " addinfo19 TEXT, " +
                        " addinfo20 TEXT " +
                        " );" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database stored below version 9 also meets the next condition, so both blocks run in
        // order; for stored version 5 that adds bar_yn and bar_type, then addinfo6 to addinfo30,
        // then the five other tables.
        if (oldVersion != DB_VERSION && oldVersion < 9) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD bar_yn TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD bar_type TEXT;");
        }

        // Any stored version below 111 gets addinfo6 to addinfo30 here, and the tables that
        // onCreate makes and it lacks. ALTER TABLE fails if a column already exists, so each
        // column may be added by exactly one version step.
        if (oldVersion != DB_VERSION && oldVersion < 111) {
            // No step adds addinfo1 to addinfo5, so this path expects an old main table to hold
            // them already.
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD addinfo6 TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD addinfo7 TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD addinfo8 TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD addinfo9 TEXT;");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD addinfo10 TEXT;");
            // Same statement as the five lines above, built in a loop for addinfo11 through
            // addinfo30, twenty columns.
            for (int i = 11; i <= 30; i++) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD addinfo" + i + " TEXT;");
            }
            // Must come after the ALTER steps; the main-table CREATE inside onCreate is skipped
            // because that table already exists, so it cannot supply the columns added above.
            onCreate(db);
        }
    }
}
