/*
 * Stores minute records synced from the band in one SQLite table, one row per minute keyed by
 * minuteTimeStamp, through a single instance built on the context from ConfigFlags. Writes go
 * through toValues and reads through fromCursor, whose column indexes follow the order of COLUMNS.
 * The reminder, alarm and track methods return empty results without touching the database.
 */
package com.tortavia.clingsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_USER_REMINDER_CONTEXT;
import com.tortavia.clingsdk.model.ClingBleAlarmConnectionModel;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.score.ConfigFlags;
import com.tortavia.clingsdk.score.Log2;

import java.util.ArrayList;

/**
 * SDK 数据库：保存手环同步来的分钟数据，每分钟一行，以 minuteTimeStamp（秒）为主键。
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String TABLE = "minute_data";
    /**
     * Order must match the indexes 0 to 18 in fromCursor; a new column needs this array, CREATE
     * TABLE, toValues and fromCursor changed together.
     */
    private static final String[] COLUMNS = {"minuteTimeStamp", "activity_data", "wSteps", "rSteps", "distance",
            "calories", "dcalories", "heartRate", "skinTemperature", "skin_touch", "isWear", "sleepState",
            "sleepSecond", "acttype", "activetime", "sedentarytime", "uv", "alcohol", "voc"};
    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version leaves the existing
        // table as it is.
        super(context, "cling_sdk.db", null, 1);
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(ConfigFlags.getAppContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes minuteTimeStamp the rowid, which is what keeps one row per
        // timestamp.
        db.execSQL("CREATE TABLE minute_data (minuteTimeStamp INTEGER PRIMARY KEY, activity_data INTEGER,"
                + " wSteps INTEGER, rSteps INTEGER, distance INTEGER, calories INTEGER, dcalories REAL,"
                + " heartRate INTEGER, skinTemperature REAL, skin_touch INTEGER, isWear INTEGER, sleepState INTEGER,"
                + " sleepSecond INTEGER, acttype INTEGER, activetime INTEGER, sedentarytime INTEGER, uv INTEGER,"
                + " alcohol INTEGER, voc INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 同一分钟再次同步时覆盖旧行。
     */
    public boolean saveMinuteData(ArrayList<MinuteData> list) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction per batch: if any insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back the whole list.
        db.beginTransaction();
        try {
            for (MinuteData m : list) {
                // CONFLICT_REPLACE deletes the old row and inserts the new one, so every column of
                // that minute comes from the new record.
                db.insertWithOnConflict(TABLE, null, toValues(m), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Log2.error(TAG, "save minute data failed: %s", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 两端都包含。
     */
    public int countMinutes(long start, long end) {
        // Counts timestamps in seconds with both ends included; start 600 and end 720 counts rows
        // at 600, 660 and 720, at most 3.
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM minute_data WHERE minuteTimeStamp BETWEEN ? AND ?",
                new String[]{String.valueOf(start), String.valueOf(end)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * [start, end] 内的分钟数据，按时间升序。
     */
    public ArrayList<MinuteData> getMinuteDataRange(long start, long end) {
        ArrayList<MinuteData> list = new ArrayList<>();
        // Sorted ascending by minuteTimeStamp, using the same column order that fromCursor reads.
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS, "minuteTimeStamp BETWEEN ? AND ?",
                new String[]{String.valueOf(start), String.valueOf(end)}, null, null, "minuteTimeStamp");
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public long getSleepStart() {
        // Earliest timestamp in the whole table, whatever its sleep state; on an empty table MIN
        // yields one NULL row, so the value comes from getLong on NULL.
        return queryLong("SELECT MIN(minuteTimeStamp) FROM minute_data");
    }

    public long getSleepEnd() {
        return queryLong("SELECT MAX(minuteTimeStamp) FROM minute_data");
    }

    /**
     * Updates only sleepState and sleepSecond of existing rows; a minute with no row is skipped,
     * and a thrown error rolls back the batch and propagates.
     */
    public void saveSleepStates(ArrayList<MinuteData> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MinuteData m : list) {
                ContentValues cv = new ContentValues();
                cv.put("sleepState", m.sleepState);
                cv.put("sleepSecond", m.sleepSecond);
                db.update(TABLE, cv, "minuteTimeStamp = ?", new String[]{String.valueOf(m.minuteTimeStamp)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearMinuteData() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * 断连提醒、用户提醒与 GoGPS 轨迹本应用不用，不建表。
     */
    public void saveAlarmConnection(SQLiteDatabase db, ClingBleAlarmConnectionModel record, boolean uploaded) {
    }

    public ArrayList<PERIPHERAL_USER_REMINDER_CONTEXT> getUserReminders(boolean enabledOnly) {
        return new ArrayList<>();
    }

    public float getTrackDistance(long start, long end) {
        return 0;
    }

    /**
     * Reads the first column of the first row and falls back to 0 only when the query returns no
     * rows.
     */
    private long queryLong(String sql) {
        Cursor c = getReadableDatabase().rawQuery(sql, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    private static ContentValues toValues(MinuteData m) {
        ContentValues cv = new ContentValues();
        cv.put("minuteTimeStamp", m.minuteTimeStamp);
        cv.put("activity_data", m.activity_data);
        cv.put("wSteps", m.wSteps);
        cv.put("rSteps", m.rSteps);
        cv.put("distance", m.distance);
        cv.put("calories", m.calories);
        cv.put("dcalories", m.dcalories);
        cv.put("heartRate", m.heartRate);
        cv.put("skinTemperature", m.skinTemperature);
        cv.put("skin_touch", m.skin_touch);
        cv.put("isWear", m.isWear);
        cv.put("sleepState", m.sleepState);
        cv.put("sleepSecond", m.sleepSecond);
        cv.put("acttype", m.acttype);
        cv.put("activetime", m.activetime);
        cv.put("sedentarytime", m.sedentarytime);
        cv.put("uv", m.uv);
        cv.put("alcohol", m.alcohol);
        cv.put("voc", m.voc);
        return cv;
    }

    /**
     * Indexes follow COLUMNS order, e.g. index 0 is minuteTimeStamp and 18 is voc.
     */
    private static MinuteData fromCursor(Cursor c) {
        MinuteData m = new MinuteData();
        m.minuteTimeStamp = c.getLong(0);
        m.activity_data = c.getInt(1);
        m.wSteps = c.getInt(2);
        m.rSteps = c.getInt(3);
        m.distance = c.getInt(4);
        m.calories = c.getInt(5);
        m.dcalories = c.getFloat(6);
        m.heartRate = c.getInt(7);
        m.skinTemperature = c.getFloat(8);
        m.skin_touch = c.getInt(9);
        m.isWear = c.getInt(10);
        m.sleepState = c.getInt(11);
        m.sleepSecond = c.getInt(12);
        m.acttype = c.getInt(13);
        m.activetime = c.getInt(14);
        m.sedentarytime = c.getInt(15);
        m.uv = c.getInt(16);
        m.alcohol = c.getInt(17);
        m.voc = c.getInt(18);
        return m;
    }
}
