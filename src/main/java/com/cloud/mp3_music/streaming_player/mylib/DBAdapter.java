/*
 * The app's SQLite store: m_sda holds the served ad settings, m_playlist the playlists and m_fav
 * the tracks saved to them (M_JENIS "0" for an online track, "1" for a local file).
 */
package com.cloud.mp3_music.streaming_player.mylib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database is opened or created on the first getReadableDatabase or getWritableDatabase call;
 * each method here asks for it anew rather than holding it.
 */
public class DBAdapter extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mp3_music.db";
    private static final int DATABASE_VERSION = 1;

    public DBAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but the ids is TEXT, so counts such as M_TOTAL and flags such as SAD are
        // stored as strings.
        db.execSQL("CREATE TABLE m_sda (M_ID INTEGER PRIMARY KEY AUTOINCREMENT, MDATA1 TEXT, MDATA2 TEXT, SAD TEXT, URLAD TEXT, IMGAD TEXT)");
        db.execSQL("CREATE TABLE m_playlist (M_ID INTEGER PRIMARY KEY AUTOINCREMENT, M_TITLE TEXT, M_TOTAL TEXT)");
        db.execSQL("CREATE TABLE m_fav (M_ID INTEGER PRIMARY KEY AUTOINCREMENT, M_TITLE TEXT, M_ARTIST TEXT, M_AVATAR TEXT, M_URL TEXT, M_PLAYLIST TEXT, M_JENIS TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // s is a table name with the rest of the query, e.g. "m_playlist ORDER BY M_ID DESC"
    public Cursor getData(String s) {
        // The argument is joined straight after FROM, so it carries the table and any WHERE or
        // ORDER BY clause; the caller closes the returned cursor.
        return getReadableDatabase().rawQuery("SELECT * FROM " + s, null);
    }

    public void insertSda(String banner, String inter, String showad, String urlad, String imgad) {
        getWritableDatabase().insert("m_sda", null, sda(banner, inter, showad, urlad, imgad));
    }

    public void updateSda(String banner, String inter, String showad, String urlad, String imgad) {
        // With no WHERE clause this rewrites every row of m_sda with the same values; on an empty
        // table it changes nothing, so the first settings must come through insertSda.
        getWritableDatabase().update("m_sda", sda(banner, inter, showad, urlad, imgad), null, null);
    }

    private ContentValues sda(String banner, String inter, String showad, String urlad, String imgad) {
        ContentValues cv = new ContentValues();
        cv.put("MDATA1", banner);
        cv.put("MDATA2", inter);
        cv.put("SAD", showad);
        cv.put("URLAD", urlad);
        cv.put("IMGAD", imgad);
        return cv;
    }

    public void insertPlaylist(String title) {
        ContentValues cv = new ContentValues();
        cv.put("M_TITLE", title);
        // A new playlist starts at "0"; M_TOTAL is not derived from m_fav but written by
        // updatePlaylist.
        cv.put("M_TOTAL", "0");
        getWritableDatabase().insert("m_playlist", null, cv);
    }

    public void updatePlaylist(String id, String total) {
        ContentValues cv = new ContentValues();
        cv.put("M_TOTAL", total);
        getWritableDatabase().update("m_playlist", cv, "M_ID=?", new String[]{id});
    }

    public void deleteplaylist(String id) {
        // Removes only the playlist row; its songs stay in m_fav until deleteplaylistSong is
        // called with the same id.
        getWritableDatabase().delete("m_playlist", "M_ID=?", new String[]{id});
    }

    // the songs of playlist id
    public void deleteplaylistSong(String id) {
        getWritableDatabase().delete("m_fav", "M_PLAYLIST=?", new String[]{id});
    }

    public void deletesong(String id) {
        getWritableDatabase().delete("m_fav", "M_ID=?", new String[]{id});
    }

    // one row whose column 0 is the number of songs in playlist id
    public Cursor countPlaylist(String id) {
        // COUNT(*) always yields exactly one row, holding 0 when the playlist has no songs.
        return getReadableDatabase().rawQuery("SELECT COUNT(*) FROM m_fav WHERE M_PLAYLIST=?", new String[]{id});
    }

    /**
     * jenis is stored as given and is what later tells an online track from a local file.
     */
    public void inserBookmark(String title, String image, String url, String playlistId, String artist, String jenis) {
        ContentValues cv = new ContentValues();
        cv.put("M_TITLE", title);
        cv.put("M_AVATAR", image);
        cv.put("M_URL", url);
        cv.put("M_PLAYLIST", playlistId);
        cv.put("M_ARTIST", artist);
        cv.put("M_JENIS", jenis);
        getWritableDatabase().insert("m_fav", null, cv);
    }
}
