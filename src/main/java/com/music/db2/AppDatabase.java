/*
 * Room database with three entity tables, stored in one file named by DB_NAME and reached through
 * a single lazily built instance. DateConverter maps Date fields to and from numbers. The builder
 * adds no migrations.
 */
package com.music.db2;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.music.beans.LastPlayInfo;
import com.music.beans.SearchWord;
import com.music.beans.TrackObject;
import com.music.db2.dao.LastPlayInfoDao;
import com.music.db2.dao.SearchWordDao;
import com.music.db2.dao.TrackObjectDao;

/**
 * The app's Room database. Its implementation, AppDatabase_Impl, is checked in; many callers
 * query on the main thread, hence allowMainThreadQueries.
 */
@Database(entities = {TrackObject.class, LastPlayInfo.class, SearchWord.class}, version = 4, exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    private static final String DB_NAME = "music_player.db";
    private static volatile AppDatabase sInstance;

    public abstract TrackObjectDao trackObjectDao();

    public abstract LastPlayInfoDao lastPlayInfoDao();

    public abstract SearchWordDao searchWordDao();

    // Double-checked locking on the volatile field builds the database once even with concurrent
    // first calls. The application context keeps the database from holding on to an activity.
    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
