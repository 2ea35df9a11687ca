/*
 * Keeps session values as rows in a one-table SQLite database, keyed by name with JSON text beside
 * each name. initDatabase must run before put, get or delete, because those all use the helper it
 * creates.
 */
package com.obdania.bee.common.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdania.bee.BGIApp;

/**
 * 本地数据库(SQLite)。会话数据按名字存一行 JSON：session(name, json)
 */
public class DaoManager {

    private static final String DB_NAME = "bee.db";
    private static final String TABLE = "session";
    private static DaoManager sInstance;
    private SQLiteOpenHelper mHelper;

    public static synchronized DaoManager getInstance() {
        if (sInstance == null) {
            sInstance = new DaoManager();
        }
        return sInstance;
    }

    /**
     * 打开(首次时创建)数据库，Application 启动时调用
     */
    public void initDatabase() {
        // Schema version 1 with an empty onUpgrade, so raising the version leaves the existing
        // table unchanged.
        mHelper = new SQLiteOpenHelper(BGIApp.getInstance(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the writable database here runs onCreate at startup rather than on first use.
        mHelper.getWritableDatabase();
    }

    public void put(String name, String json) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("json", json);
        // name is the primary key, so REPLACE overwrites an existing row with the same name
        // instead of failing.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String get(String name) {
        Cursor cursor = mHelper.getReadableDatabase().rawQuery("SELECT json FROM " + TABLE + " WHERE name = ?", new String[]{name});
        try {
            // Returns null when no row has that name; the finally block closes the cursor in every
            // case.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void delete(String name) {
        mHelper.getWritableDatabase().delete(TABLE, "name = ?", new String[]{name});
    }
}
