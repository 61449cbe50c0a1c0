/*
 * Serves an in-memory audio table under the "media" authority, so the local-music screen reads
 * device music from it in tests. register installs the provider, and add writes an empty file
 * under external storage plus a matching row. query, update and delete all work on that one table.
 * A URI with more than three path segments names a single row, and its trailing id replaces any
 * selection. Setting refusesDelete makes delete throw instead of removing rows.
 */
package com.music.ui.library;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** The device's media store for audio: its rows, as the "media" provider gives them, and their files. */
public class AudioStore extends ContentProvider {
    /**
     * Created in onCreate, which Robolectric calls during register, so add only works on a
     * registered instance.
     */
    private SQLiteDatabase mDb;
    /** Set when the store refuses to delete rows, as it does for files that another app added. */
    boolean refusesDelete;

    /**
     * Robolectric builds the provider, attaches it under authority "media" and runs onCreate, so
     * the returned store already has its table.
     */
    static AudioStore register() {
        return Robolectric.setupContentProvider(AudioStore.class, "media");
    }

    /** Writes a music file and adds its row; returns the file. */
    File add(long id, String title) throws Exception {
        // For title "Rain Song" the file is <external storage>/Music/Rain Song.mp3. The row's
        // _data column holds this path, so a test can check that deleting the row removed the
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + title + ".mp3");
        file.getParentFile().mkdirs();
        // Opening and closing the stream creates an empty file, which is enough for File.exists to
        // be true.
        new FileOutputStream(file).close();
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("title", title);
        row.put("artist", "Artist " + id);
        row.put("_data", file.getPath());
        // Only these columns are filled; duration, date_added, mime_type and the ringtone and
        // notification flags stay null.
        row.put("is_music", 1);
        mDb.insert("audio", null, row);
        return file;
    }

    @Override
    public boolean onCreate() {
        // A null path opens an in-memory database, so rows last only as long as this provider
        // instance.
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, duration INTEGER,"
                + " _data TEXT, date_added INTEGER, is_music INTEGER, mime_type TEXT, is_ringtone INTEGER,"
                + " is_notification INTEGER)");
        return true;
    }

    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 3 ? "_id = ?" : selection;
    }

    private static String[] args(Uri uri, String[] args) {
        // For the single-row URI ending in 31 this yields {"31"}, and the caller's arguments are
        // dropped; otherwise they pass through unchanged.
        return uri.getPathSegments().size() > 3 ? new String[]{String.valueOf(ContentUris.parseId(uri))} : args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mDb.query("audio", projection, where(uri, selection), args(uri, args), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned for every URI, whether it names one row or the collection.
        return "audio/mpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mDb.insert("audio", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The check comes before any database call, so a refused delete leaves every row in place.
        if (refusesDelete) {
            throw new SecurityException("no write access to " + uri);
        }
        return mDb.delete("audio", where(uri, selection), args(uri, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mDb.update("audio", values, where(uri, selection), args(uri, args));
    }
}
