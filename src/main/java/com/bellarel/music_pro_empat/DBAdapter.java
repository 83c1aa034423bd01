/*
 * Keeps bookmarked tracks in a local SQLite table whose M_ID keys rise with each insert, so
 * callers can sort on M_ID to get the newest first. Rows are added, read back and removed by id,
 * and each call opens the readable or writable database it needs.
 */
package com.bellarel.music_pro_empat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved playlist: table m_fav, one row per bookmarked track.
 */
public class DBAdapter extends SQLiteOpenHelper {

    public DBAdapter(Context context) {
        super(context, "musicpro.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses them, so M_ID order matches save order.
        db.execSQL("CREATE TABLE m_fav (M_ID INTEGER PRIMARY KEY AUTOINCREMENT, M_TITLE TEXT,"
                + " M_AVATAR TEXT, M_URL TEXT, M_JENIS TEXT, M_KET TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void inserBookmark(String title, String avatar, String url, String jenis, String ket) {
        ContentValues values = new ContentValues();
        values.put("M_TITLE", title);
        values.put("M_AVATAR", avatar);
        values.put("M_URL", url);
        values.put("M_JENIS", jenis);
        values.put("M_KET", ket);
        getWritableDatabase().insert("m_fav", null, values);
    }

    /**
     * All columns of the given table; the argument may carry its ORDER BY clause.
     */
    public Cursor getData(String table) {
        // The table text goes straight into the query, so the caller can append an ORDER BY
        // clause, as MainActivity does with "m_fav ORDER BY M_ID DESC".
        return getReadableDatabase().rawQuery("SELECT * FROM " + table, null);
    }

    public void deletedata(String id) {
        // The id is bound as a parameter; an id that matches no row deletes nothing.
        getWritableDatabase().delete("m_fav", "M_ID = ?", new String[]{id});
    }
}
