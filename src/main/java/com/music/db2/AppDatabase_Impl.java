/*
 * Opens the app's Room-backed SQLite database, builds its three tables (Track, LastPlayInfo and
 * SearchWord) and hands out one data access object per table. The open helper built in
 * createOpenHelper passes a delegate to RoomOpenHelper, which calls back into it to create, drop,
 * validate and open the schema. onOpen stores the live connection in the base class and starts the
 * invalidation tracker, whose table list must match the tables created here. clearAllTables
 * empties all three tables inside a transaction, and the lazy DAO getters share the database
 * instance as their only state.
 */
package com.music.db2;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.music.db2.dao.LastPlayInfoDao;
import com.music.db2.dao.LastPlayInfoDao_Impl;
import com.music.db2.dao.SearchWordDao;
import com.music.db2.dao.SearchWordDao_Impl;
import com.music.db2.dao.TrackObjectDao;
import com.music.db2.dao.TrackObjectDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database whose schema, version and table list must stay in step across createAllTables,
 * dropAllTables, validateMigration, createInvalidationTracker and clearAllTables; a table added to
 * one of them but not the others makes opening fail or leaves changes unreported.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unsynchronized null check in trackObjectDao sees a fully built DAO once
   * another thread has published it; the same holds for the two fields below.
   */
  private volatile TrackObjectDao _trackObjectDao;

  private volatile LastPlayInfoDao _lastPlayInfoDao;

  private volatile SearchWordDao _searchWordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to the delegate is the schema version; raising it without a matching migration
    // makes RoomOpenHelper either fail on upgrade or, if destructive fallback is configured, call
    // dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Track` (`_id` INTEGER NOT NULL, `CREATED_DATE` INTEGER, `USER_ID` INTEGER NOT NULL, `DURATION` INTEGER NOT NULL, `SHARING` TEXT, `TAG_LIST` TEXT, `DOWNLOADABLE` INTEGER NOT NULL, `GENRE` TEXT, `TITLE` TEXT, `DESCRIPTION` TEXT, `USERNAME` TEXT, `AVATAR_URL` TEXT, `PERMALINK_URL` TEXT, `ARTWORK_URL` TEXT, `WAVE_FORM` TEXT, `PLAYBACK_COUNT` INTEGER NOT NULL, `FAVORITE_COUNT` INTEGER NOT NULL, `COMMENT_COUNT` INTEGER NOT NULL, `IS_STREAMABLE` INTEGER NOT NULL, `LINK_STREAM` TEXT, `IS_LOCAL_MUSIC` INTEGER NOT NULL, `IS_FAVORITE` INTEGER NOT NULL, `IS_HISTORY` INTEGER NOT NULL, `IS_TEMP` INTEGER NOT NULL, `CAN_PLAY` INTEGER NOT NULL, `PATH` TEXT, `TIME_STAMP` INTEGER, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LastPlayInfo` (`_id` INTEGER NOT NULL, `playListId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `playListName` TEXT, `from` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Unlike the other two tables, id here has no NOT NULL, so SQLite assigns it on insert
        // when it is null; deleting rows does not reset the AUTOINCREMENT counter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchWord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `searchWord` TEXT, `searchTime` INTEGER NOT NULL)");
        // RoomOpenHelper reads room_master_table on open and compares the stored hash with the one
        // passed to it below, so this row must match the hash string given to the constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"30d01f21453b00674c32f6da5ce89d9b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The tables are dropped without touching room_master_table, whose row createAllTables
        // rewrites with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `Track`");
        _db.execSQL("DROP TABLE IF EXISTS `LastPlayInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchWord`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks comes from the base class and holds the callbacks registered on the builder;
        // it is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and the callbacks run, so any of them that
        // reaches the database through this instance finds it set.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes name, type, not-null flag and primary key position; for example the
        // `_id INTEGER NOT NULL` key column becomes ("_id", "INTEGER", true, 1), while a column
        // outside the key gets 0.
        final HashMap<String, TableInfo.Column> _columnsTrack = new HashMap<String, TableInfo.Column>(27);
        _columnsTrack.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsTrack.put("CREATED_DATE", new TableInfo.Column("CREATED_DATE", "INTEGER", false, 0));
        _columnsTrack.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", true, 0));
        _columnsTrack.put("DURATION", new TableInfo.Column("DURATION", "INTEGER", true, 0));
        _columnsTrack.put("SHARING", new TableInfo.Column("SHARING", "TEXT", false, 0));
        _columnsTrack.put("TAG_LIST", new TableInfo.Column("TAG_LIST", "TEXT", false, 0));
        _columnsTrack.put("DOWNLOADABLE", new TableInfo.Column("DOWNLOADABLE", "INTEGER", true, 0));
        _columnsTrack.put("GENRE", new TableInfo.Column("GENRE", "TEXT", false, 0));
        _columnsTrack.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0));
        _columnsTrack.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0));
        _columnsTrack.put("USERNAME", new TableInfo.Column("USERNAME", "TEXT", false, 0));
        _columnsTrack.put("AVATAR_URL", new TableInfo.Column("AVATAR_URL", "TEXT", false, 0));
        _columnsTrack.put("PERMALINK_URL", new TableInfo.Column("PERMALINK_URL", "TEXT", false, 0));
        _columnsTrack.put("ARTWORK_URL", new TableInfo.Column("ARTWORK_URL", "TEXT", false, 0));
        _columnsTrack.put("WAVE_FORM", new TableInfo.Column("WAVE_FORM", "TEXT", false, 0));
        _columnsTrack.put("PLAYBACK_COUNT", new TableInfo.Column("PLAYBACK_COUNT", "INTEGER", true, 0));
        _columnsTrack.put("FAVORITE_COUNT", new TableInfo.Column("FAVORITE_COUNT", "INTEGER", true, 0));
        _columnsTrack.put("COMMENT_COUNT", new TableInfo.Column("COMMENT_COUNT", "INTEGER", true, 0));
        _columnsTrack.put("IS_STREAMABLE", new TableInfo.Column("IS_STREAMABLE", "INTEGER", true, 0));
        _columnsTrack.put("LINK_STREAM", new TableInfo.Column("LINK_STREAM", "TEXT", false, 0));
        _columnsTrack.put("IS_LOCAL_MUSIC", new TableInfo.Column("IS_LOCAL_MUSIC", "INTEGER", true, 0));
        _columnsTrack.put("IS_FAVORITE", new TableInfo.Column("IS_FAVORITE", "INTEGER", true, 0));
        _columnsTrack.put("IS_HISTORY", new TableInfo.Column("IS_HISTORY", "INTEGER", true, 0));
        _columnsTrack.put("IS_TEMP", new TableInfo.Column("IS_TEMP", "INTEGER", true, 0));
        _columnsTrack.put("CAN_PLAY", new TableInfo.Column("CAN_PLAY", "INTEGER", true, 0));
        _columnsTrack.put("PATH", new TableInfo.Column("PATH", "TEXT", false, 0));
        _columnsTrack.put("TIME_STAMP", new TableInfo.Column("TIME_STAMP", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrack = new TableInfo("Track", _columnsTrack, _foreignKeysTrack, _indicesTrack);
        // TableInfo.read inspects the table as it exists on disk after migrations ran, and
        // equality covers columns, foreign keys and indices, so an added index or a changed
        // nullability is enough to make it differ.
        final TableInfo _existingTrack = TableInfo.read(_db, "Track");
        if (! _infoTrack.equals(_existingTrack)) {
          // Throwing here stops the database from opening; the message prints both schemas so the
          // mismatching column can be found.
          throw new IllegalStateException("Migration didn't properly handle Track(com.music.beans.TrackObject).\n"
                  + " Expected:\n" + _infoTrack + "\n"
                  + " Found:\n" + _existingTrack);
        }
        final HashMap<String, TableInfo.Column> _columnsLastPlayInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsLastPlayInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsLastPlayInfo.put("playListId", new TableInfo.Column("playListId", "INTEGER", true, 0));
        _columnsLastPlayInfo.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsLastPlayInfo.put("playListName", new TableInfo.Column("playListName", "TEXT", false, 0));
        _columnsLastPlayInfo.put("from", new TableInfo.Column("from", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastPlayInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastPlayInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastPlayInfo = new TableInfo("LastPlayInfo", _columnsLastPlayInfo, _foreignKeysLastPlayInfo, _indicesLastPlayInfo);
        final TableInfo _existingLastPlayInfo = TableInfo.read(_db, "LastPlayInfo");
        if (! _infoLastPlayInfo.equals(_existingLastPlayInfo)) {
          throw new IllegalStateException("Migration didn't properly handle LastPlayInfo(com.music.beans.LastPlayInfo).\n"
                  + " Expected:\n" + _infoLastPlayInfo + "\n"
                  + " Found:\n" + _existingLastPlayInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchWord = new HashMap<String, TableInfo.Column>(3);
        // Not-null is false because the CREATE statement declares id without NOT NULL, even though
        // it is the primary key; marking it true would make validation fail against the table
        // created above.
        _columnsSearchWord.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsSearchWord.put("searchWord", new TableInfo.Column("searchWord", "TEXT", false, 0));
        _columnsSearchWord.put("searchTime", new TableInfo.Column("searchTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchWord = new TableInfo("SearchWord", _columnsSearchWord, _foreignKeysSearchWord, _indicesSearchWord);
        final TableInfo _existingSearchWord = TableInfo.read(_db, "SearchWord");
        if (! _infoSearchWord.equals(_existingSearchWord)) {
          throw new IllegalStateException("Migration didn't properly handle SearchWord(com.music.beans.SearchWord).\n"
                  + " Expected:\n" + _infoSearchWord + "\n"
                  + " Found:\n" + _existingSearchWord);
        }
      }
    }, "30d01f21453b00674c32f6da5ce89d9b", "ae5acf8e7cad851013faa8e2a8f0ead1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite open helper is used, so this method
    // only describes the database and leaves opening to it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The names must match the created tables exactly; observers registered on the tracker only
    // hear about changes to the tables listed here.
    return new InvalidationTracker(this, "Track","LastPlayInfo","SearchWord");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all: if one throws, setTransactionSuccessful
      // is skipped and endTransaction rolls the others back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Track`");
      _db.execSQL("DELETE FROM `LastPlayInfo`");
      _db.execSQL("DELETE FROM `SearchWord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies WAL content into the main file so the following VACUUM can shrink
      // it; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when this call ran within a caller's
      // outer transaction, which is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrackObjectDao trackObjectDao() {
    // Double-checked locking: the fast path avoids locking once the DAO exists, and the second
    // check under the lock keeps two threads from each building one.
    if (_trackObjectDao != null) {
      return _trackObjectDao;
    } else {
      synchronized(this) {
        if(_trackObjectDao == null) {
          _trackObjectDao = new TrackObjectDao_Impl(this);
        }
        return _trackObjectDao;
      }
    }
  }

  @Override
  public LastPlayInfoDao lastPlayInfoDao() {
    // Same lazy pattern as trackObjectDao, locking on this database instance, so at most one
    // LastPlayInfoDao_Impl is built per database.
    if (_lastPlayInfoDao != null) {
      return _lastPlayInfoDao;
    } else {
      synchronized(this) {
        if(_lastPlayInfoDao == null) {
          _lastPlayInfoDao = new LastPlayInfoDao_Impl(this);
        }
        return _lastPlayInfoDao;
      }
    }
  }

  @Override
  public SearchWordDao searchWordDao() {
    // Same lazy pattern again; the DAO holds a reference to this database and runs its queries
    // through it.
    if (_searchWordDao != null) {
      return _searchWordDao;
    } else {
      synchronized(this) {
        if(_searchWordDao == null) {
          _searchWordDao = new SearchWordDao_Impl(this);
        }
        return _searchWordDao;
      }
    }
  }
}
