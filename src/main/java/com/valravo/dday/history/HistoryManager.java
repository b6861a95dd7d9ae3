/*
 * Stores, queries and changes D-day entries in the SQLite table miso_dday, using the enter_time
 * column as the key for single-row reads, updates and deletes. Each public method builds a new
 * HistoryDBHelper from the held Context, opens a database, runs one query or write, and then calls
 * close in a finally block, so no cursor or connection stays open between calls. Readers turn each
 * row into a HistoryItem, and the list readers replace null addinfo columns with empty strings.
 * Several text columns act as flags: addinfo5='Y' puts an entry in the trash with addinfo6 holding
 * the delete time, addinfo1='Y' marks a favorite, bar_yn='Y' puts it in the top bar, and addinfo10
 * holds an alarm time with addinfo11 as the alarm's on/off flag. Every public method except
 * restoreHistoryItem is synchronized, so those calls on one HistoryManager run one at a time.
 */
package com.valravo.dday.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes D-day entries in the miso_dday table.
 */
public final class HistoryManager {

    private static final String TAG = HistoryManager.class.getSimpleName();

    /**
     * Held for the manager's whole life and used to build a fresh HistoryDBHelper on every call.
     */
    private final Context activity;

    public HistoryManager(Context activity) {
        this.activity = activity;
    }


    /**
     * 현재 날자기준 알람 리스트 가져오기
     * @param checkedYn
     * @return List<HistoryItem>
     */
    public synchronized List<HistoryItem> getAlarmList2(String checkedYn) {
        // With checkedYn "Y" this returns rows outside the trash whose alarm flag addinfo11 is
        // 'Y'. With any other value it returns rows outside the trash that have a non-empty
        // addinfo10, whatever their flag.
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        List<HistoryItem> rtList = new ArrayList<HistoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();

            String sql = "";
            sql += "SELECT * FROM miso_dday ";
            sql += " WHERE 1=1 ";
            // 휴지통 항목(addinfo5='Y')은 알람과 알람 목록에서 뺀다.
            sql += "   AND addinfo5!='Y' ";

            // checkedYn must not be null, because equals is called on it.
            if (checkedYn.equals("Y")) {
                sql += "   AND addinfo11='Y' ";
            } else {
                // In SQL, a NULL addinfo10 makes this test NULL rather than true, so only rows
                // holding a non-empty alarm string pass. The same holds for addinfo5!='Y':
                // addHistoryItem stores '' there so that new rows are kept.
                sql += "   AND addinfo10!='' ";
            }

            // This is a text ordering, so alarms come latest first only when every stored
            // addinfo10 string has the same fixed-width format.
            sql += " ORDER BY addinfo10 DESC ";


            // Nothing is bound because the query has no placeholders.
            cursor = db.rawQuery(sql, null);
            // SELECT * returns every column, so each getColumnIndex lookup below finds its column
            // by name.
            while (cursor.moveToNext()) {
                String image_name       = cursor.getString(cursor.getColumnIndex("image_name"));
                String dday_ymd         = cursor.getString(cursor.getColumnIndex("dday_ymd"));
                String dday_title       = cursor.getString(cursor.getColumnIndex("dday_title"));
                String enter_time       = cursor.getString(cursor.getColumnIndex("enter_time"));
                String dday_method      = cursor.getString(cursor.getColumnIndex("dday_method"));
                String memo_ct          = cursor.getString(cursor.getColumnIndex("memo_ct"));
                String bar_yn           = cursor.getString(cursor.getColumnIndex("bar_yn"));
                String bar_type         = cursor.getString(cursor.getColumnIndex("bar_type"));
                String addinfo1         = cursor.getString(cursor.getColumnIndex("addinfo1"));
                // The addinfo columns are turned from null to "" so that callers can use equals on
                // them. image_name through bar_type are passed on exactly as read.
                if (addinfo1 == null)   addinfo1 = "";
                String addinfo2         = cursor.getString(cursor.getColumnIndex("addinfo2"));
                if (addinfo2 == null)   addinfo2 = "";
                String addinfo3         = cursor.getString(cursor.getColumnIndex("addinfo3"));
                if (addinfo3 == null)   addinfo3 = "";
                String addinfo4         = cursor.getString(cursor.getColumnIndex("addinfo4"));
                if (addinfo4 == null)   addinfo4 = "";
                String addinfo5         = cursor.getString(cursor.getColumnIndex("addinfo5"));
                if (addinfo5 == null)   addinfo5 = "";
                String addinfo10        = cursor.getString(cursor.getColumnIndex("addinfo10"));
                if (addinfo10 == null)  addinfo10 = "";
                String addinfo11        = cursor.getString(cursor.getColumnIndex("addinfo11"));
                if (addinfo11 == null)  addinfo11 = "";

                rtList.add(new HistoryItem(image_name, dday_ymd, dday_title, enter_time, dday_method, memo_ct, bar_yn, bar_type, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5
                                             , addinfo10, addinfo11));
            }
        } finally {
            // The list holds plain strings copied out of the cursor, so it stays usable after the
            // cursor and database are closed.
            close(cursor, db);
        }

        return rtList;
    }

    /**
     * 모든 상단 바 값이 Y인 목록 가져오기
     * @return List<HistoryItem>
     */
    public synchronized List<HistoryItem> getAllBarYn() {
        // Returns the rows flagged for the top bar with bar_yn='Y', leaving out trashed rows, and
        // maps them the same way getAlarmList2 does.
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        List<HistoryItem> rtList = new ArrayList<HistoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();

            String sql = "";
            sql += "SELECT * FROM miso_dday ";
            sql += " WHERE 1=1 ";
            sql += "   AND bar_yn = 'Y' ";
            // 휴지통 항목은 상단바에 두지 않는다.
            sql += "   AND addinfo5!='Y' ";
            // Rows are sorted by addinfo4, and rows with equal addinfo4 are then sorted by
            // addinfo2. Both sorts are descending and compare text.
            sql += " ORDER BY addinfo4 DESC, addinfo2 DESC ";

            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String image_name       = cursor.getString(cursor.getColumnIndex("image_name"));
                String dday_ymd         = cursor.getString(cursor.getColumnIndex("dday_ymd"));
                String dday_title       = cursor.getString(cursor.getColumnIndex("dday_title"));
                String enter_time       = cursor.getString(cursor.getColumnIndex("enter_time"));
                String dday_method      = cursor.getString(cursor.getColumnIndex("dday_method"));
                String memo_ct          = cursor.getString(cursor.getColumnIndex("memo_ct"));
                String bar_yn           = cursor.getString(cursor.getColumnIndex("bar_yn"));
                String bar_type         = cursor.getString(cursor.getColumnIndex("bar_type"));
                String addinfo1         = cursor.getString(cursor.getColumnIndex("addinfo1"));
                if (addinfo1 == null)   addinfo1 = "";
                String addinfo2         = cursor.getString(cursor.getColumnIndex("addinfo2"));
                if (addinfo2 == null)   addinfo2 = "";
                String addinfo3         = cursor.getString(cursor.getColumnIndex("addinfo3"));
                if (addinfo3 == null)   addinfo3 = "";
                String addinfo4         = cursor.getString(cursor.getColumnIndex("addinfo4"));
                if (addinfo4 == null)   addinfo4 = "";
                String addinfo5         = cursor.getString(cursor.getColumnIndex("addinfo5"));
                if (addinfo5 == null)   addinfo5 = "";
                String addinfo10        = cursor.getString(cursor.getColumnIndex("addinfo10"));
                if (addinfo10 == null)  addinfo10 = "";
                String addinfo11        = cursor.getString(cursor.getColumnIndex("addinfo11"));
                if (addinfo11 == null)  addinfo11 = "";

                rtList.add(new HistoryItem(image_name, dday_ymd, dday_title, enter_time, dday_method, memo_ct, bar_yn, bar_type, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5
                                            , addinfo10, addinfo11));
            }
        } finally {
            close(cursor, db);
        }

        return rtList;
    }


    /**
     * History Item 가져오기
     * @param enter_time
     * @return HistoryItem
     */
    public synchronized HistoryItem getHistoryItem(String enter_time) {
        // Returns the first row whose enter_time matches, or null when there is none.
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = helper.getReadableDatabase();
            String sql = "SELECT * FROM miso_dday WHERE enter_time=? ";
            // String.valueOf turns a null enter_time into the text "null", so a null key searches
            // for that literal text instead of failing.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(enter_time)});
            // The return inside the loop still runs the finally block, so the cursor and database
            // are closed before the item reaches the caller.
            while (cursor.moveToNext()) {
                String image_name       = cursor.getString(cursor.getColumnIndex("image_name"));
                String dday_ymd         = cursor.getString(cursor.getColumnIndex("dday_ymd"));
                String dday_title       = cursor.getString(cursor.getColumnIndex("dday_title"));
                String enter_time1      = cursor.getString(cursor.getColumnIndex("enter_time"));
                String dday_method      = cursor.getString(cursor.getColumnIndex("dday_method"));
                String memo_ct          = cursor.getString(cursor.getColumnIndex("memo_ct"));
                String bar_yn           = cursor.getString(cursor.getColumnIndex("bar_yn"));
                String bar_type         = cursor.getString(cursor.getColumnIndex("bar_type"));
                // Unlike the list readers, this method does not default addinfo1 through addinfo5,
                // so those fields of the returned item can be null. Only addinfo10 and addinfo11
                // are turned into "".
                String addinfo1         = cursor.getString(cursor.getColumnIndex("addinfo1"));
                String addinfo2         = cursor.getString(cursor.getColumnIndex("addinfo2"));
                String addinfo3         = cursor.getString(cursor.getColumnIndex("addinfo3"));
                String addinfo4         = cursor.getString(cursor.getColumnIndex("addinfo4"));
                String addinfo5         = cursor.getString(cursor.getColumnIndex("addinfo5"));
                String addinfo10        = cursor.getString(cursor.getColumnIndex("addinfo10"));
                if (addinfo10 == null) addinfo10 = "";
                String addinfo11        = cursor.getString(cursor.getColumnIndex("addinfo11"));
                if (addinfo11 == null) addinfo11 = "";

                HistoryItem item = new HistoryItem(image_name, dday_ymd, dday_title, enter_time1, dday_method, memo_ct, bar_yn, bar_type, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5
                                                        , addinfo10, addinfo11);


                return item;
            }
        } finally {
            close(cursor, db);
        }

        // This is reached only when no row matched, so callers must check for null.
        return null;
    }

    /**
     * Writes the color string into addinfo3, which is the same column addHistoryItem fills with
     * the fore color. If no row has that enter_time, nothing changes and no error is raised.
     */
    public synchronized void updateColor(String enter_time, String color) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo3", color);

            String [] param = {enter_time};

            // The count of changed rows is ignored, so an unknown key does nothing without any
            // signal.
            db.update("miso_dday", values, "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }
    }

    /**
     * 설정된 알람 시간이 지난 pass
     * @param currDatetime
     */
    public synchronized void updateAlarmPassTimeComplete (String currDatetime) {
        // Sets addinfo11 to 'N' for every row whose addinfo10 is at or before currDatetime,
        // trashed rows included. For example, with currDatetime "X", a row whose addinfo10 is ''
        // also matches, because '' <= 'X' is true, so rows with no alarm get 'N' as well.
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            String sql = ""; sql += "UPDATE miso_dday SET addinfo11='N' "; sql += " WHERE 1=1 ";
            sql += "   AND addinfo10 <= ? ";
            // currDatetime is bound to the single ? and compared as text, so it must use the same
            // format as the stored addinfo10 values for the comparison to follow time order.
            db.execSQL(sql, new Object[]{currDatetime});

        } finally {
            close(null, db);
        }
    }


    /**
     * Reverses deleteCheckHistoryItem by clearing addinfo5, which lets the row pass the
     * addinfo5!='Y' filters again. It also clears addinfo6 through addinfo8 for the row with this
     * enter_time.
     */
    public void restoreHistoryItem(String enter_time) {

        SQLiteOpenHelper helper = new HistoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo5", "");
            values.put("addinfo6", "");
            values.put("addinfo7", "");
            values.put("addinfo8", "");

            String [] param = {enter_time};

            db.update("miso_dday", values, "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }
    }


    /**
     * 휴지통 목록 조회
     *
     * @return List<HistoryItem>
     */
    public synchronized List<HistoryItem> getHistoryTrashItems() {
        // Lists the trashed rows (addinfo5='Y'), ordered by addinfo6 descending as text. addinfo6
        // is the delete_time that deleteCheckHistoryItem stores.
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        List<HistoryItem> rtList = new ArrayList<HistoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();

            String sql = "";
            // The column list leaves out memo_ct, so getColumnIndex("memo_ct") would give -1 on
            // this cursor. For that reason the loop passes "" for the memo.
            sql += "SELECT         image_name, \n                dday_ymd, \n                dday_title,\n                enter_time,\n                dday_method,\n                bar_yn,\n                bar_type,\n                addinfo1,\n                addinfo2,\n                addinfo3,\n                addinfo4,\n                addinfo5,\n                addinfo10,\n                addinfo11 FROM miso_dday ";
            sql += " WHERE 1=1 ";
            sql += "   AND addinfo5='Y' ";

            sql += " ORDER BY addinfo6 DESC ";

            cursor = db.rawQuery(sql, null);
            // The null check lets an empty result return an empty list without entering the loop.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String image_name = cursor.getString(cursor.getColumnIndex("image_name"));
                    String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
                    String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
                    String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
                    String dday_method = cursor.getString(cursor.getColumnIndex("dday_method"));
                    String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
                    String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));
                    String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                    if (addinfo1 == null) addinfo1 = "";
                    String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                    if (addinfo2 == null) addinfo2 = "";
                    String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                    if (addinfo3 == null) addinfo3 = "";
                    String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                    if (addinfo4 == null) addinfo4 = "";
                    String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
                    if (addinfo5 == null) addinfo5 = "";
                    String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
                    if (addinfo10 == null) addinfo10 = "";
                    String addinfo11 = cursor.getString(cursor.getColumnIndex("addinfo11"));
                    if (addinfo11 == null) addinfo11 = "";

                    // The sixth argument, the memo, is "" because memo_ct was not selected.
                    rtList.add(new HistoryItem(image_name, dday_ymd, dday_title, enter_time, dday_method, "", bar_yn, bar_type, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo10, addinfo11));
                }
            }
        } finally {
            close(cursor, db);
        }

        return rtList;
    }


    /**
     * History Items 가져오기
     * @return List<HistoryItem>
     */
    public synchronized List<HistoryItem> getHistoryItems(String category, String sort_col, String favoriteSearch, String search) {
        // search is passed through StringUtil.Chg with each quote character and "". It is then
        // spliced into the LIKE patterns as text, unlike category, which is bound as a parameter.
        search = StringUtil.Chg(search, "\'", "");
        search = StringUtil.Chg(search, "\"", "");

        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        List<HistoryItem> rtList = new ArrayList<HistoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();

            String sql = "";
            String[] args = null;
            // An empty category means every category, and the query binds nothing. Any other value
            // keeps only the rows whose dday_method equals it. category, sort_col and
            // favoriteSearch must not be null, because equals is called on each.
            if (category.equals("")) {
                sql += "SELECT * FROM miso_dday ";
                sql += "WHERE 1=1 ";
                sql += "  AND addinfo5!='Y' ";

                // "Y" keeps only the favorites. These are rows whose addinfo1
                // updatetFavoriteKeyAdd set to 'Y'; addHistoryItem starts every row at 'N'.
                if (favoriteSearch.equals("Y")) {
                    sql += "  AND addinfo1 = 'Y' ";
                }

                if (!search.equals("")) {
                    // For example, search "abc" adds " AND (dday_title LIKE '%abc%' OR memo_ct
                    // LIKE '%abc%') ", which matches the text anywhere in the title or the memo.
                    sql += " AND (dday_title LIKE '%" + search + "%' OR memo_ct LIKE '%" + search + "%') ";
                }

                // Each of the five known sort keys maps to one ORDER BY clause. Any other value,
                // including "", falls back to enter_time descending.
                if (sort_col.equals("DATE")) {
                    sql += "ORDER BY dday_ymd DESC ";
                } else if (sort_col.equals("DATE_ASC")) {
                    sql += "ORDER BY dday_ymd ASC ";
                } else if (sort_col.equals("TITLE")) {
                    sql += "ORDER BY dday_title ASC ";
                } else if (sort_col.equals("ENTER_DATE_DESC")) {
                    sql += "ORDER BY addinfo2 DESC ";
                } else if (sort_col.equals("ENTER_DATE_ASC")) {
                    sql += "ORDER BY addinfo2 ASC ";
                } else {
                    sql += "ORDER BY enter_time DESC ";
                }

            } else {
                // This branch repeats the filters and sort choices of the one above, changing only
                // the first WHERE term, so any change to filtering or sorting has to be made in
                // both branches.
                sql += "SELECT * FROM miso_dday ";
                sql += "  WHERE dday_method=? ";
                args = new String[]{category};
                sql += "    AND addinfo5!='Y' ";

                if (favoriteSearch.equals("Y")) {
                    // There is no leading space here, but the fragment before it ends with one, so
                    // the SQL still parses.
                    sql += "AND addinfo1 = 'Y' ";
                }

                if (!search.equals("")) {
                    sql += " AND (dday_title LIKE '%" + search + "%' OR memo_ct LIKE '%" + search + "%') ";
                }

                if (sort_col.equals("DATE")) {
                    sql += "ORDER BY dday_ymd DESC ";
                } else if (sort_col.equals("DATE_ASC")) {
                    sql += "ORDER BY dday_ymd ASC ";
                } else if (sort_col.equals("TITLE")) {
                    sql += "ORDER BY dday_title ASC ";
                } else if (sort_col.equals("ENTER_DATE_DESC")) {
                    sql += "ORDER BY addinfo2 DESC ";
                } else if (sort_col.equals("ENTER_DATE_ASC")) {
                    sql += "ORDER BY addinfo2 ASC ";
                } else {
                    sql += "ORDER BY enter_time DESC ";
                }

            }

            // args is null in the all-categories branch and a one-element array in the category
            // branch, matching the single ? that only that branch adds.
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                String image_name       = cursor.getString(cursor.getColumnIndex("image_name"));
                String dday_ymd         = cursor.getString(cursor.getColumnIndex("dday_ymd"));
                String dday_title       = cursor.getString(cursor.getColumnIndex("dday_title"));
                String enter_time       = cursor.getString(cursor.getColumnIndex("enter_time"));
                String dday_method      = cursor.getString(cursor.getColumnIndex("dday_method"));
                String memo_ct          = cursor.getString(cursor.getColumnIndex("memo_ct"));
                String bar_yn           = cursor.getString(cursor.getColumnIndex("bar_yn"));
                String bar_type         = cursor.getString(cursor.getColumnIndex("bar_type"));
                String addinfo1         = cursor.getString(cursor.getColumnIndex("addinfo1"));
                if (addinfo1 == null) addinfo1 = "";
                String addinfo2         = cursor.getString(cursor.getColumnIndex("addinfo2"));
                if (addinfo2 == null) addinfo2 = "";
                String addinfo3         = cursor.getString(cursor.getColumnIndex("addinfo3"));
                if (addinfo3 == null) addinfo3 = "";
                String addinfo4         = cursor.getString(cursor.getColumnIndex("addinfo4"));
                if (addinfo4 == null) addinfo4 = "";
                String addinfo5         = cursor.getString(cursor.getColumnIndex("addinfo5"));
                if (addinfo5 == null) addinfo5 = "";
                String addinfo10        = cursor.getString(cursor.getColumnIndex("addinfo10"));
                if (addinfo10 == null) addinfo10 = "";
                String addinfo11        = cursor.getString(cursor.getColumnIndex("addinfo11"));
                if (addinfo11 == null) addinfo11 = "";

                rtList.add(new HistoryItem(image_name, dday_ymd, dday_title, enter_time, dday_method, memo_ct, bar_yn, bar_type, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo10, addinfo11));
            }
        } finally {
            close(cursor, db);
        }

        return rtList;
    }

    /**
     * Returns true only when the matching row's addinfo1 is exactly "Y". A NULL value becomes ""
     * and gives false, and so does a missing row.
     */
    public synchronized boolean getFavoriteKeyAdd(String enter_time) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = helper.getReadableDatabase();
            String sql = "SELECT addinfo1 FROM miso_dday WHERE enter_time=? ";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(enter_time)});
            while (cursor.moveToNext()) {
                String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                if (addinfo1 == null) addinfo1 = "";
                if (addinfo1.equals("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        } finally {
            close(cursor, db);
        }

        return false;
    }


    /**
     * Stores flag in addinfo1 exactly as given. Only the value "Y" counts as a favorite in
     * getFavoriteKeyAdd and in the favorite filter of getHistoryItems.
     */
    public synchronized void updatetFavoriteKeyAdd(String enter_time, String flag) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("addinfo1", flag);

            String [] param = {enter_time};

            db.update("miso_dday", values, "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }
    }


    /**
     * Stores baryn in bar_yn. getAllBarYn lists only the rows where this value is 'Y'.
     */
    public synchronized void updatetTopBar(String enter_time, String baryn) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("bar_yn", baryn);

            String [] param = {enter_time};

            db.update("miso_dday", values, "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }
    }

    /**
     * Removes the row for good, unlike deleteCheckHistoryItem, which only marks it as trashed. It
     * has the same effect as deleteItem.
     */
    public synchronized void deleteHistoryItem(String enter_time) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();

            String [] param = {enter_time};

            db.delete("miso_dday", "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }
    }

    /**
     * Inserts a new entry only when no row already has this enter_time. A second call with the
     * same key changes nothing, even when the other values differ.
     */
    public synchronized void addHistoryItem(String image_name,
                                            String dday_ymd,
                                            String dday_title,
                                            String enter_time,
                                            String dday_method,
                                            String memo_ct,
                                            String addinfo2,
                                            String bar_yn, 
                                            String bar_type,
                                            String ddayForeColor) {

        // An empty fore color is replaced by "#ffffff" before it is stored in addinfo3. A null
        // value throws, because equals is called on it.
        if (ddayForeColor.equals("")) ddayForeColor = "#ffffff";

        SQLiteOpenHelper helper = new HistoryDBHelper(activity);

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            // The count check and the insert below run on the same connection inside one
            // synchronized call, which is what stops two calls on this manager from inserting the
            // same key twice.
            cursor = db.rawQuery("SELECT count(*) AS cnt FROM miso_dday WHERE enter_time=?;", new String[]{enter_time});
            while (cursor.moveToNext()) {
                String cnt = cursor.getString(cursor.getColumnIndex("cnt"));
                // count(*) always gives exactly one row, so this loop body runs once.
                if (cnt.equals("0")) {
                    ContentValues values = new ContentValues();
                    values.put("image_name", image_name);
                    values.put("dday_ymd", dday_ymd);
                    values.put("dday_title", dday_title);
                    values.put("enter_time", enter_time);
                    values.put("dday_method", dday_method);
                    values.put("memo_ct", memo_ct);
                    values.put("bar_yn", bar_yn);
                    values.put("bar_type", bar_type);
                    // New rows start with addinfo1 'N' (not a favorite) and with addinfo4 and
                    // addinfo5 set to "", so they show up in the non-trash lists. addinfo10 and
                    // addinfo11 are not set here; updateHistoryItem fills them.
                    values.put("addinfo1", "N");
                    values.put("addinfo2", addinfo2);
                    values.put("addinfo3", ddayForeColor);
                    values.put("addinfo4", "");
                    values.put("addinfo5", "");

                    db.insert("miso_dday", null, values);
                }
            }

        } finally {
            close(cursor, db);
        }
    }


    /**
     * 게시물 삭제 유지, 현재 listview 에 나타나지 않게 처리
     * @param enter_time
     */
    public synchronized void deleteCheckHistoryItem(String enter_time, String delete_time) {
        // Soft delete: sets addinfo5 to 'Y' and stores delete_time in addinfo6. This hides the row
        // from the main, alarm and top-bar lists and shows it in getHistoryTrashItems until
        // restoreHistoryItem clears both columns.
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        SQLiteDatabase db = null;

        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo5", "Y");
            values.put("addinfo6", delete_time);

            String [] param = {enter_time};

            db.update("miso_dday", values, "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }
    }



    /**
     * Overwrites the editable fields of the row with this enter_time. addinfo3, bar_type, addinfo1
     * and the trash columns are left as they are.
     */
    public synchronized void updateHistoryItem (String imageName, String dday_ymd, String dday_title, String dday_method,
                                                  String enter_time,   String memo_ct, String addinfo2, String bar_yn, String alamYMDHM) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        SQLiteDatabase db = null;

        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("image_name", imageName);
            values.put("dday_ymd", dday_ymd);
            values.put("dday_title", dday_title);
            values.put("dday_method", dday_method);
            values.put("memo_ct", memo_ct);
            values.put("addinfo2", addinfo2);
            values.put("bar_yn", bar_yn);
            values.put("addinfo10", alamYMDHM);

            // For example, an empty alamYMDHM stores addinfo10 '' and addinfo11 'N', so the row
            // drops out of getAlarmList2 for either checkedYn. A null alamYMDHM throws here, after
            // the values were put but before any update is made.
            if (!alamYMDHM.equals("")) {
                values.put("addinfo11", "Y");
            } else {
                values.put("addinfo11", "N");
            }

            String [] param = {enter_time};

            db.update("miso_dday", values, "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }

    }

    /**
     * Changes only dday_ymd, which is the column getHistoryItems sorts on for the DATE and
     * DATE_ASC keys.
     */
    public synchronized void updateDateInfo (String dday_ymd, String enter_time) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        SQLiteDatabase db = null;

        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("dday_ymd", dday_ymd);
            String [] param = {enter_time};
            db.update("miso_dday", values, "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }
    }

    /**
     * Moves the row to another category by rewriting dday_method, the column that getHistoryItems
     * filters on when a category is given.
     */
    public synchronized void updateHistoryItemCategory (String category, String enterTime) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);
        SQLiteDatabase db = null;

        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("dday_method", category);
            String [] param = {enterTime};
            db.update("miso_dday", values, "enter_time=?", param); //Table와 일치해야함.
        } finally {
            close(null, db);
        }
    }



    /**
     * id is compared with enter_time, so this has the same effect as deleteHistoryItem.
     */
    public synchronized void deleteItem(String id) {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.delete("miso_dday", "enter_time=?", new String[]{id});
        } finally {
            close(null, db);
        }
    }

    /**
     * A null where clause deletes every row in the table, trashed rows included.
     */
    public synchronized void clearHistory() {
        SQLiteOpenHelper helper = new HistoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.delete("miso_dday", null, null);
        } finally {
            close(null, db);
        }
    }

    /**
     * Takes null for either argument, so both read and write paths can share it. It closes the
     * cursor before the database, and the database is closed on every call because each call opens
     * its own helper.
     */
    private static void close(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

}
