/*
 * Keeps two tables in one SQLite file. The record table has one row per kind and message id, with
 * its content id and a read flag. The cache table has one row per channel, with stored text and a
 * hasmore flag. Every public method opens a fresh helper, runs one statement or query, and closes
 * it again, so callers never hold a database handle.
 */
package com.drabetro.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabetro.model.CacheStatus;

/**
 * Local records: message read state (kind 1 = messages) and per-channel caches (channel -7 =
 * lives) with the server's last "hasmore".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private DatabaseHelper(Context context) {
        // The application context keeps the helper from holding on to an activity.
        super(context.getApplicationContext(), "drabetro.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE record (kind INTEGER, messageid INTEGER, contentid INTEGER,"
                + " read INTEGER DEFAULT 0, PRIMARY KEY (kind, messageid))");
        db.execSQL("CREATE TABLE cache (channel INTEGER PRIMARY KEY, data TEXT, hasmore INTEGER DEFAULT 1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void execute(Context context, String sql, Object... args) {
        try (DatabaseHelper helper = new DatabaseHelper(context)) {
            helper.getWritableDatabase().execSQL(sql, args);
        }
    }

    /** The first column of the first row, or null. */
    private static String query(Context context, String sql, String... args) {
        try (DatabaseHelper helper = new DatabaseHelper(context);
             Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args)) {
            // Only the first column of the first row is read; a SELECT 1 match returns "1", so
            // null means no row matched.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static void saveRecord(Context context, int kind, int messageId, int contentId) {
        // The composite key makes a second save of the same kind and message id a no-op, so an
        // existing read flag survives.
        execute(context, "INSERT OR IGNORE INTO record (kind, messageid, contentid) VALUES (?, ?, ?)",
                kind, messageId, contentId);
    }

    public static void deleteRecord(Context context, int kind, int messageId) {
        execute(context, "DELETE FROM record WHERE kind = ? AND messageid = ?", kind, messageId);
    }

    public static void markRead(Context context, int kind, int contentId) {
        // Matches by content id, so every record of that kind that points at the content is marked
        // read.
        execute(context, "UPDATE record SET read = 1 WHERE kind = ? AND contentid = ?", kind, contentId);
    }

    public static boolean isRead(Context context, int kind, int contentId) {
        return query(context, "SELECT 1 FROM record WHERE kind = ? AND contentid = ? AND read = 1",
                String.valueOf(kind), String.valueOf(contentId)) != null;
    }

    private static void putCache(Context context, int channel, String column, Object value) {
        // Ensures the row exists; the update below then changes only the one column, so saving
        // data keeps hasmore and saving hasmore keeps data.
        execute(context, "INSERT OR IGNORE INTO cache (channel) VALUES (?)", channel);
        execute(context, "UPDATE cache SET " + column + " = ? WHERE channel = ?", value, channel);
    }

    public static void saveCache(Context context, int channel, String data) {
        putCache(context, channel, "data", data);
    }

    public static String getCache(Context context, int channel) {
        return query(context, "SELECT data FROM cache WHERE channel = ?", String.valueOf(channel));
    }

    public static void saveCacheStatus(Context context, int channel, boolean hasMore) {
        putCache(context, channel, "hasmore", hasMore ? 1 : 0);
    }

    /** Before any fetch a channel is taken to have more. */
    public static CacheStatus getCacheStatus(Context context, int channel) {
        // Only a stored 0 reads as no more. A missing row gives null and a row created by
        // saveCache has the default 1, and both read as true.
        return new CacheStatus(!"0".equals(query(context, "SELECT hasmore FROM cache WHERE channel = ?",
                String.valueOf(channel))));
    }
}
