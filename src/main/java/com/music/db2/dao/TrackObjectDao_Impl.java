/*
 * Maps track records between TrackObject beans and the `Track` table through Room's support
 * classes. The constructor builds reusable adapters and shared statements. The write methods run
 * each adapter or statement inside a database transaction and return row ids or changed-row
 * counts. The read methods share one pattern: look up column positions by name, copy each row into
 * a new TrackObject, and close the cursor in a finally block. Booleans are stored as 1 or 0. Dates
 * pass through DateConverter. The flag columns IS_HISTORY, IS_FAVORITE and IS_TEMP, with
 * TIME_STAMP for ordering, decide which rows each list query returns.
 */
package com.music.db2.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.music.beans.TrackObject;
import com.music.db2.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements TrackObjectDao on one RoomDatabase. The adapters and statements are built once in the
 * constructor and reused by every call.
 */
public class TrackObjectDao_Impl implements TrackObjectDao {
  /**
   * Every adapter, shared statement, transaction and query in this class is tied to this database.
   * Nothing here opens or closes the database itself.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole TrackObject with INSERT OR REPLACE. It backs both insert overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTrackObject;

  /**
   * Deletes rows matched only by `_id`. It backs delete and deleteList.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrackObject;

  /**
   * Rewrites every column of an existing row chosen by `_id`. It backs update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrackObject;

  /**
   * Shared statements hold one compiled SQL statement that callers take with acquire() and hand
   * back with release(). Each update method below does this in a try/finally, so the statement
   * returns to the pool even when binding or execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateHistory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTemp;

  /**
   * Unlike the other shared statements, this one has no `_id` parameter. It acts on every row
   * whose IS_TEMP is currently 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllTmp;

  /**
   * Sets only CAN_PLAY. TIME_STAMP is left alone, so a track's place in the time-ordered lists
   * does not move.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCanPlay;

  /**
   * Only creates the adapter and statement objects. Room compiles each SQL string when the
   * matching member is first used, so building the DAO touches no table.
   */
  public TrackObjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's bind method fills the 27 placeholders of createQuery in the same order. A
    // column added to `Track` must be added to the query, to both bind methods and to each cursor
    // reader, or indexes will shift.
    this.__insertionAdapterOfTrackObject = new EntityInsertionAdapter<TrackObject>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing `_id` is removed and this full row
        // is written instead. Flags such as IS_FAVORITE are therefore taken from the object being
        // inserted, not kept from the old row.
        return "INSERT OR REPLACE INTO `Track`(`_id`,`CREATED_DATE`,`USER_ID`,`DURATION`,`SHARING`,`TAG_LIST`,`DOWNLOADABLE`,`GENRE`,`TITLE`,`DESCRIPTION`,`USERNAME`,`AVATAR_URL`,`PERMALINK_URL`,`ARTWORK_URL`,`WAVE_FORM`,`PLAYBACK_COUNT`,`FAVORITE_COUNT`,`COMMENT_COUNT`,`IS_STREAMABLE`,`LINK_STREAM`,`IS_LOCAL_MUSIC`,`IS_FAVORITE`,`IS_HISTORY`,`IS_TEMP`,`CAN_PLAY`,`PATH`,`TIME_STAMP`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackObject value) {
        // The id is a primitive long, so it is always bound. It is the key that the delete and
        // update adapters match on.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // DateConverter turns the Date into a Long. A null result is written as SQL NULL, and the
        // readers below turn NULL back into a null Date.
        _tmp = DateConverter.toLong(value.getCreatedDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // User id and duration are primitive longs, so they are bound directly with no null
        // branch.
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getDuration());
        // Each nullable string is checked first because Android's bindString rejects a null value.
        // The NULL is bound explicitly instead.
        if (value.getSharing() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSharing());
        }
        if (value.getTagList() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTagList());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. For example, a
        // downloadable track binds 1 at index 7.
        _tmp_1 = value.isDownloadable() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getGenre() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGenre());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUsername());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatarUrl());
        }
        if (value.getPermalinkUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPermalinkUrl());
        }
        if (value.getArtworkUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArtworkUrl());
        }
        if (value.getWaveForm() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWaveForm());
        }
        // The three counts are primitive longs and bound as is; a count of 0 is stored as 0, not
        // NULL.
        stmt.bindLong(16, value.getPlaybackCount());
        stmt.bindLong(17, value.getFavoriteCount());
        stmt.bindLong(18, value.getCommentCount());
        final int _tmp_2;
        // Streamability uses the same 1/0 encoding at index 19 that readers decode with a nonzero
        // test.
        _tmp_2 = value.isStreamable() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        if (value.getLinkStream() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLinkStream());
        }
        final int _tmp_3;
        // Indexes 21 to 25 hold the local, favorite, history, temp and can-play flags. The
        // targeted update statements later change the favorite, history, temp and can-play flags
        // one row at a time.
        _tmp_3 = value.isLocalMusic() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        // A freshly built object with isFavorite false will clear an existing favorite mark on
        // insert, because the whole row is replaced.
        _tmp_4 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isHistory() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isTemp() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isCanPlay() ? 1 : 0;
        stmt.bindLong(25, _tmp_7);
        if (value.getPath() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPath());
        }
        // TIME_STAMP is a boxed Long. A null timestamp is stored as NULL, and with `ORDER BY
        // TIME_STAMP DESC` SQLite lists such rows after all timed rows.
        if (value.getTimeStamp() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getTimeStamp());
        }
      }
    };
    // Only the key is used. An object with just its id set is enough to delete the matching row.
    this.__deletionAdapterOfTrackObject = new EntityDeletionOrUpdateAdapter<TrackObject>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, filled by the bind method below.
        return "DELETE FROM `Track` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackObject value) {
        // Fills the single `_id` placeholder; no other field of the object is read.
        stmt.bindLong(1, value.getId());
      }
    };
    // The bind method fills 28 placeholders: 27 SET values in the same order as the insert
    // adapter, then the WHERE key.
    this.__updateAdapterOfTrackObject = new EntityDeletionOrUpdateAdapter<TrackObject>(__db) {
      @Override
      public String createQuery() {
        // SET `_id` gets the same value as the WHERE clause, so the key never changes. OR REPLACE
        // lets SQLite drop another row that would clash on a unique constraint.
        return "UPDATE OR REPLACE `Track` SET `_id` = ?,`CREATED_DATE` = ?,`USER_ID` = ?,`DURATION` = ?,`SHARING` = ?,`TAG_LIST` = ?,`DOWNLOADABLE` = ?,`GENRE` = ?,`TITLE` = ?,`DESCRIPTION` = ?,`USERNAME` = ?,`AVATAR_URL` = ?,`PERMALINK_URL` = ?,`ARTWORK_URL` = ?,`WAVE_FORM` = ?,`PLAYBACK_COUNT` = ?,`FAVORITE_COUNT` = ?,`COMMENT_COUNT` = ?,`IS_STREAMABLE` = ?,`LINK_STREAM` = ?,`IS_LOCAL_MUSIC` = ?,`IS_FAVORITE` = ?,`IS_HISTORY` = ?,`IS_TEMP` = ?,`CAN_PLAY` = ?,`PATH` = ?,`TIME_STAMP` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackObject value) {
        // Index 1 repeats the id inside SET. Index 28 at the end supplies the id for WHERE.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // Same null-to-NULL handling as in the insert adapter, so a null Date clears CREATED_DATE.
        _tmp = DateConverter.toLong(value.getCreatedDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getDuration());
        // Nullable strings get the same explicit bindNull guard as in the insert adapter.
        if (value.getSharing() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSharing());
        }
        if (value.getTagList() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTagList());
        }
        final int _tmp_1;
        // The flag bindings mirror the insert adapter exactly. Keep the two adapters in step when
        // a field changes.
        _tmp_1 = value.isDownloadable() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getGenre() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGenre());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUsername());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatarUrl());
        }
        if (value.getPermalinkUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPermalinkUrl());
        }
        if (value.getArtworkUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArtworkUrl());
        }
        if (value.getWaveForm() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWaveForm());
        }
        stmt.bindLong(16, value.getPlaybackCount());
        stmt.bindLong(17, value.getFavoriteCount());
        stmt.bindLong(18, value.getCommentCount());
        final int _tmp_2;
        _tmp_2 = value.isStreamable() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        if (value.getLinkStream() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLinkStream());
        }
        final int _tmp_3;
        _tmp_3 = value.isLocalMusic() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isHistory() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final int _tmp_6;
        // IS_TEMP is written from the object here too, so a full update can undo a change made
        // earlier by updateTemp or updateAllTmp.
        _tmp_6 = value.isTemp() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isCanPlay() ? 1 : 0;
        stmt.bindLong(25, _tmp_7);
        if (value.getPath() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPath());
        }
        // A null timestamp becomes NULL, which moves the row to the end of the time-ordered lists.
        if (value.getTimeStamp() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getTimeStamp());
        }
        // The 28th placeholder is the WHERE key. For an object with id 42, SQLite runs `SET _id =
        // 42, ... WHERE _id = 42`. If no row has id 42, zero rows change and nothing is inserted.
        stmt.bindLong(28, value.getId());
      }
    };
    // Sets the history flag and the timestamp in one statement. Marking a track as history also
    // moves it to the top of queryHistoryList when the new timestamp is the newest.
    this.__preparedStmtOfUpdateHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Track SET IS_HISTORY = ?,TIME_STAMP=? WHERE _id = ?";
        return _query;
      }
    };
    // Same shape as the history statement, but for IS_FAVORITE. The refreshed timestamp decides
    // its place in queryFavoriteList.
    this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Track SET IS_FAVORITE = ?,TIME_STAMP=? WHERE _id = ?";
        return _query;
      }
    };
    // Same shape for IS_TEMP. Its timestamp orders queryTempList.
    this.__preparedStmtOfUpdateTemp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Track SET IS_TEMP= ?,TIME_STAMP=? WHERE _id = ?";
        return _query;
      }
    };
    // Takes one parameter, the new IS_TEMP value. The WHERE clause is fixed to rows flagged 1.
    this.__preparedStmtOfUpdateAllTmp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Passing false clears every temp mark. Passing true matches the same rows but leaves
        // their values as they were.
        final String _query = "UPDATE Track SET IS_TEMP= ? WHERE IS_TEMP == 1";
        return _query;
      }
    };
    // Two placeholders: the flag, then the id.
    this.__preparedStmtOfUpdateCanPlay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Track SET CAN_PLAY= ? WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Insert or replace one track and return the row id that SQLite reports for it.
   */
  @Override
  public long insert(final TrackObject track) {
    // The transaction wraps the single write. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      // Room binds the object through the insertion adapter's bind method and executes the INSERT
      // OR REPLACE.
      long _result = __insertionAdapterOfTrackObject.insertAndReturnId(track);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, whether or not it was marked successful, so the database is
      // not left inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Insert or replace a list of tracks in one transaction. Returns one row id per element, in list
   * order; an empty list returns an empty array.
   */
  @Override
  public long[] insert(final List<TrackObject> listTracks) {
    __db.beginTransaction();
    try {
      // All rows share one transaction, so an exception on any element rolls back the ones already
      // written.
      long[] _result = __insertionAdapterOfTrackObject.insertAndReturnIdsArray(listTracks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose `_id` equals track's id. Returns how many rows went, 1 or 0.
   */
  @Override
  public int delete(final TrackObject track) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle() binds the id and runs the DELETE. Its changed-row count is added to a running
      // total that starts at zero.
      _total +=__deletionAdapterOfTrackObject.handle(track);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed track by id inside one transaction. Returns the sum of removed rows.
   */
  @Override
  public int deleteList(final List<TrackObject> listTracks) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the DELETE once per element and sums the counts. A duplicate id adds 0
      // on its second pass because the row is already gone, and ids with no row also add 0.
      _total +=__deletionAdapterOfTrackObject.handleMultiple(listTracks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row whose `_id` matches. Returns 1 if that row existed, 0 if not;
   * it never inserts.
   */
  @Override
  public int update(final TrackObject track) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The count comes from the update adapter's single execution of the 28-placeholder UPDATE.
      _total +=__updateAdapterOfTrackObject.handle(track);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Set or clear the history flag of one track and stamp it with timeStamp. Returns the number of
   * rows changed, 0 when the id is unknown.
   */
  @Override
  public int updateHistory(final long id, final boolean history, final long timeStamp) {
    // The shared statement is acquired before the transaction starts. The finally block releases
    // it only after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHistory.acquire();
    __db.beginTransaction();
    try {
      // Placeholders are filled in SQL order: flag, then timestamp, then id. For updateHistory(42,
      // true, 1000), this binds 1, 1000, 42.
      int _argIndex = 1;
      final int _tmp;
      _tmp = history ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, timeStamp);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of rows the UPDATE changed, which is also what the method returns.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing hands the compiled statement back for the next caller. The statement must not be
      // used after this line.
      __preparedStmtOfUpdateHistory.release(_stmt);
    }
  }

  /**
   * Set or clear the favorite flag and timestamp of one track. Returns rows changed.
   */
  @Override
  public int updateFavorite(final long id, final boolean favorite, final long timeStamp) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
    __db.beginTransaction();
    try {
      // The method takes the id first, but the SQL wants the flag first, so the bind order differs
      // from the parameter order.
      int _argIndex = 1;
      final int _tmp;
      _tmp = favorite ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, timeStamp);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, id);
      // 0 means no row with this id exists; the flag is not created for a missing track.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavorite.release(_stmt);
    }
  }

  /**
   * Set or clear the temp flag and timestamp of one track. Returns rows changed.
   */
  @Override
  public int updateTemp(final long id, final boolean temp, final long timeStamp) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTemp.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Example: updateTemp(7, false, 500) binds 0, 500, 7. Row 7 then drops out of queryTempList.
      _tmp = temp ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, timeStamp);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, id);
      // The result is the number of rows changed by this one UPDATE.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTemp.release(_stmt);
    }
  }

  /**
   * Rewrite IS_TEMP on every row currently flagged temp. Returns the count SQLite reports for
   * those rows.
   */
  @Override
  public int updateAllTmp(final boolean temp) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllTmp.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // With three temp rows and temp = false, all three become 0 and the call returns 3. A later
      // queryTempList then returns an empty list.
      _tmp = temp ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      // No id is bound; only placeholder 1 exists in this statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllTmp.release(_stmt);
    }
  }

  /**
   * Set the playable flag of one track without touching its timestamp. Returns rows changed.
   */
  @Override
  public int updateCanPlay(final boolean canPlay, final long id) {
    // The parameters come as flag then id, matching the SQL. Since one is boolean and the other
    // long, swapping them at a call site will not compile.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCanPlay.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = canPlay ? 1 : 0;
      // True binds 1 and false binds 0 into CAN_PLAY.
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // The id fills the WHERE placeholder, the second and last one.
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCanPlay.release(_stmt);
    }
  }

  /**
   * Load one track by id. Returns null when no row has that id.
   */
  @Override
  public TrackObject queryById(final long id) {
    final String _sql = "SELECT * FROM Track WHERE _id = ?";
    // Takes a pooled query object sized for one argument. It goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The read runs outside any transaction. The cursor stays open until the finally block.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are found by name, so the column order of `SELECT *` does not matter. A
      // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CREATED_DATE");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("USER_ID");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("DURATION");
      final int _cursorIndexOfSharing = _cursor.getColumnIndexOrThrow("SHARING");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("TAG_LIST");
      final int _cursorIndexOfDownloadable = _cursor.getColumnIndexOrThrow("DOWNLOADABLE");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("GENRE");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("DESCRIPTION");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("USERNAME");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("AVATAR_URL");
      final int _cursorIndexOfPermalinkUrl = _cursor.getColumnIndexOrThrow("PERMALINK_URL");
      final int _cursorIndexOfArtworkUrl = _cursor.getColumnIndexOrThrow("ARTWORK_URL");
      final int _cursorIndexOfWaveForm = _cursor.getColumnIndexOrThrow("WAVE_FORM");
      final int _cursorIndexOfPlaybackCount = _cursor.getColumnIndexOrThrow("PLAYBACK_COUNT");
      final int _cursorIndexOfFavoriteCount = _cursor.getColumnIndexOrThrow("FAVORITE_COUNT");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("COMMENT_COUNT");
      final int _cursorIndexOfStreamable = _cursor.getColumnIndexOrThrow("IS_STREAMABLE");
      final int _cursorIndexOfLinkStream = _cursor.getColumnIndexOrThrow("LINK_STREAM");
      final int _cursorIndexOfLocalMusic = _cursor.getColumnIndexOrThrow("IS_LOCAL_MUSIC");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("IS_FAVORITE");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("IS_HISTORY");
      final int _cursorIndexOfTemp = _cursor.getColumnIndexOrThrow("IS_TEMP");
      final int _cursorIndexOfCanPlay = _cursor.getColumnIndexOrThrow("CAN_PLAY");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("PATH");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("TIME_STAMP");
      // Left unassigned here. The if/else below sets it to either a filled object or null.
      final TrackObject _result;
      // moveToFirst is false on an empty result, which takes the null branch. Only the first row
      // is read, since `_id` selects at most one row.
      if(_cursor.moveToFirst()) {
        _result = new TrackObject();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Date _tmpCreatedDate;
        final Long _tmp;
        // The null check keeps a NULL CREATED_DATE as null before DateConverter sees it, instead
        // of reading it as a number.
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        _tmpCreatedDate = DateConverter.toDate(_tmp);
        _result.setCreatedDate(_tmpCreatedDate);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpSharing;
        // Android cursors return null from getString for a NULL column, so nullable text needs no
        // explicit check.
        _tmpSharing = _cursor.getString(_cursorIndexOfSharing);
        _result.setSharing(_tmpSharing);
        final String _tmpTagList;
        _tmpTagList = _cursor.getString(_cursorIndexOfTagList);
        _result.setTagList(_tmpTagList);
        final boolean _tmpDownloadable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadable);
        // Any nonzero integer reads as true. For example, a stored 1 gives true and a stored 0
        // gives false.
        _tmpDownloadable = _tmp_1 != 0;
        _result.setDownloadable(_tmpDownloadable);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _result.setGenre(_tmpGenre);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpPermalinkUrl;
        _tmpPermalinkUrl = _cursor.getString(_cursorIndexOfPermalinkUrl);
        _result.setPermalinkUrl(_tmpPermalinkUrl);
        final String _tmpArtworkUrl;
        _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
        _result.setArtworkUrl(_tmpArtworkUrl);
        final String _tmpWaveForm;
        _tmpWaveForm = _cursor.getString(_cursorIndexOfWaveForm);
        _result.setWaveForm(_tmpWaveForm);
        final long _tmpPlaybackCount;
        // The counts are read as longs. A NULL in one of these columns would read as 0, since the
        // bean takes a primitive.
        _tmpPlaybackCount = _cursor.getLong(_cursorIndexOfPlaybackCount);
        _result.setPlaybackCount(_tmpPlaybackCount);
        final long _tmpFavoriteCount;
        _tmpFavoriteCount = _cursor.getLong(_cursorIndexOfFavoriteCount);
        _result.setFavoriteCount(_tmpFavoriteCount);
        final long _tmpCommentCount;
        _tmpCommentCount = _cursor.getLong(_cursorIndexOfCommentCount);
        _result.setCommentCount(_tmpCommentCount);
        final boolean _tmpStreamable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStreamable);
        _tmpStreamable = _tmp_2 != 0;
        _result.setStreamable(_tmpStreamable);
        final String _tmpLinkStream;
        _tmpLinkStream = _cursor.getString(_cursorIndexOfLinkStream);
        _result.setLinkStream(_tmpLinkStream);
        final boolean _tmpLocalMusic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocalMusic);
        _tmpLocalMusic = _tmp_3 != 0;
        _result.setLocalMusic(_tmpLocalMusic);
        final boolean _tmpFavorite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_4 != 0;
        _result.setFavorite(_tmpFavorite);
        final boolean _tmpHistory;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHistory);
        _tmpHistory = _tmp_5 != 0;
        _result.setHistory(_tmpHistory);
        final boolean _tmpTemp;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTemp);
        _tmpTemp = _tmp_6 != 0;
        _result.setTemp(_tmpTemp);
        final boolean _tmpCanPlay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCanPlay);
        _tmpCanPlay = _tmp_7 != 0;
        _result.setCanPlay(_tmpCanPlay);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final Long _tmpTimeStamp;
        // TIME_STAMP is checked for NULL so the bean gets null rather than a number, matching how
        // insert and update store a null timestamp.
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        _result.setTimeStamp(_tmpTimeStamp);
      } else {
        // No matching row: the caller receives null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query happens on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Load one track by id only if it is flagged as history. Returns null both for an unknown id and
   * for a known id whose IS_HISTORY is 0.
   */
  @Override
  public TrackObject queryHistoryById(final long id) {
    // Both conditions must hold. A track inserted with isHistory false is invisible here even
    // though queryById finds it.
    final String _sql = "SELECT * FROM Track WHERE IS_HISTORY == 1 AND _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Same read pattern as queryById, with the same pooled query and cursor cleanup.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CREATED_DATE");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("USER_ID");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("DURATION");
      final int _cursorIndexOfSharing = _cursor.getColumnIndexOrThrow("SHARING");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("TAG_LIST");
      final int _cursorIndexOfDownloadable = _cursor.getColumnIndexOrThrow("DOWNLOADABLE");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("GENRE");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("DESCRIPTION");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("USERNAME");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("AVATAR_URL");
      final int _cursorIndexOfPermalinkUrl = _cursor.getColumnIndexOrThrow("PERMALINK_URL");
      final int _cursorIndexOfArtworkUrl = _cursor.getColumnIndexOrThrow("ARTWORK_URL");
      final int _cursorIndexOfWaveForm = _cursor.getColumnIndexOrThrow("WAVE_FORM");
      final int _cursorIndexOfPlaybackCount = _cursor.getColumnIndexOrThrow("PLAYBACK_COUNT");
      final int _cursorIndexOfFavoriteCount = _cursor.getColumnIndexOrThrow("FAVORITE_COUNT");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("COMMENT_COUNT");
      final int _cursorIndexOfStreamable = _cursor.getColumnIndexOrThrow("IS_STREAMABLE");
      final int _cursorIndexOfLinkStream = _cursor.getColumnIndexOrThrow("LINK_STREAM");
      final int _cursorIndexOfLocalMusic = _cursor.getColumnIndexOrThrow("IS_LOCAL_MUSIC");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("IS_FAVORITE");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("IS_HISTORY");
      final int _cursorIndexOfTemp = _cursor.getColumnIndexOrThrow("IS_TEMP");
      final int _cursorIndexOfCanPlay = _cursor.getColumnIndexOrThrow("CAN_PLAY");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("PATH");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("TIME_STAMP");
      final TrackObject _result;
      // At most one row can match, so only the first is copied.
      if(_cursor.moveToFirst()) {
        _result = new TrackObject();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Date _tmpCreatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        // The Long, or null, read from CREATED_DATE is converted back to a Date.
        _tmpCreatedDate = DateConverter.toDate(_tmp);
        _result.setCreatedDate(_tmpCreatedDate);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpSharing;
        _tmpSharing = _cursor.getString(_cursorIndexOfSharing);
        _result.setSharing(_tmpSharing);
        final String _tmpTagList;
        _tmpTagList = _cursor.getString(_cursorIndexOfTagList);
        _result.setTagList(_tmpTagList);
        final boolean _tmpDownloadable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadable);
        _tmpDownloadable = _tmp_1 != 0;
        _result.setDownloadable(_tmpDownloadable);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _result.setGenre(_tmpGenre);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpPermalinkUrl;
        _tmpPermalinkUrl = _cursor.getString(_cursorIndexOfPermalinkUrl);
        _result.setPermalinkUrl(_tmpPermalinkUrl);
        final String _tmpArtworkUrl;
        _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
        _result.setArtworkUrl(_tmpArtworkUrl);
        final String _tmpWaveForm;
        _tmpWaveForm = _cursor.getString(_cursorIndexOfWaveForm);
        _result.setWaveForm(_tmpWaveForm);
        final long _tmpPlaybackCount;
        _tmpPlaybackCount = _cursor.getLong(_cursorIndexOfPlaybackCount);
        _result.setPlaybackCount(_tmpPlaybackCount);
        final long _tmpFavoriteCount;
        _tmpFavoriteCount = _cursor.getLong(_cursorIndexOfFavoriteCount);
        _result.setFavoriteCount(_tmpFavoriteCount);
        final long _tmpCommentCount;
        _tmpCommentCount = _cursor.getLong(_cursorIndexOfCommentCount);
        _result.setCommentCount(_tmpCommentCount);
        final boolean _tmpStreamable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStreamable);
        _tmpStreamable = _tmp_2 != 0;
        _result.setStreamable(_tmpStreamable);
        final String _tmpLinkStream;
        _tmpLinkStream = _cursor.getString(_cursorIndexOfLinkStream);
        _result.setLinkStream(_tmpLinkStream);
        final boolean _tmpLocalMusic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocalMusic);
        _tmpLocalMusic = _tmp_3 != 0;
        _result.setLocalMusic(_tmpLocalMusic);
        final boolean _tmpFavorite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_4 != 0;
        _result.setFavorite(_tmpFavorite);
        final boolean _tmpHistory;
        final int _tmp_5;
        // Every row returned here has IS_HISTORY set to 1 because of the WHERE clause, so this
        // always decodes to true.
        _tmp_5 = _cursor.getInt(_cursorIndexOfHistory);
        _tmpHistory = _tmp_5 != 0;
        _result.setHistory(_tmpHistory);
        final boolean _tmpTemp;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTemp);
        _tmpTemp = _tmp_6 != 0;
        _result.setTemp(_tmpTemp);
        final boolean _tmpCanPlay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCanPlay);
        _tmpCanPlay = _tmp_7 != 0;
        _result.setCanPlay(_tmpCanPlay);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        _result.setTimeStamp(_tmpTimeStamp);
      } else {
        // null covers both the missing-id case and the not-in-history case; callers cannot tell
        // them apart from this result.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors queryById: close the cursor first, then release the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Return up to 150 history tracks, newest timestamp first. With no history rows the result is an
   * empty list, never null.
   */
  @Override
  public List<TrackObject> queryHistoryList() {
    // DESC puts the largest TIME_STAMP first, and rows with a NULL TIME_STAMP come last. LIMIT 150
    // drops anything older than the 150th row.
    final String _sql = "SELECT * FROM Track WHERE IS_HISTORY == 1 ORDER BY TIME_STAMP DESC LIMIT 150";
    // Zero arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CREATED_DATE");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("USER_ID");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("DURATION");
      final int _cursorIndexOfSharing = _cursor.getColumnIndexOrThrow("SHARING");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("TAG_LIST");
      final int _cursorIndexOfDownloadable = _cursor.getColumnIndexOrThrow("DOWNLOADABLE");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("GENRE");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("DESCRIPTION");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("USERNAME");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("AVATAR_URL");
      final int _cursorIndexOfPermalinkUrl = _cursor.getColumnIndexOrThrow("PERMALINK_URL");
      final int _cursorIndexOfArtworkUrl = _cursor.getColumnIndexOrThrow("ARTWORK_URL");
      final int _cursorIndexOfWaveForm = _cursor.getColumnIndexOrThrow("WAVE_FORM");
      final int _cursorIndexOfPlaybackCount = _cursor.getColumnIndexOrThrow("PLAYBACK_COUNT");
      final int _cursorIndexOfFavoriteCount = _cursor.getColumnIndexOrThrow("FAVORITE_COUNT");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("COMMENT_COUNT");
      final int _cursorIndexOfStreamable = _cursor.getColumnIndexOrThrow("IS_STREAMABLE");
      final int _cursorIndexOfLinkStream = _cursor.getColumnIndexOrThrow("LINK_STREAM");
      final int _cursorIndexOfLocalMusic = _cursor.getColumnIndexOrThrow("IS_LOCAL_MUSIC");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("IS_FAVORITE");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("IS_HISTORY");
      final int _cursorIndexOfTemp = _cursor.getColumnIndexOrThrow("IS_TEMP");
      final int _cursorIndexOfCanPlay = _cursor.getColumnIndexOrThrow("CAN_PLAY");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("PATH");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("TIME_STAMP");
      // The list is sized from the cursor's row count, at most 150 because of LIMIT.
      final List<TrackObject> _result = new ArrayList<TrackObject>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits every row in the SQL order,
      // and the list keeps that order.
      while(_cursor.moveToNext()) {
        final TrackObject _item;
        // Each row gets its own new bean; no object is reused between rows.
        _item = new TrackObject();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpCreatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        // Null-safe date conversion, as in the single-row readers.
        _tmpCreatedDate = DateConverter.toDate(_tmp);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpSharing;
        _tmpSharing = _cursor.getString(_cursorIndexOfSharing);
        _item.setSharing(_tmpSharing);
        final String _tmpTagList;
        _tmpTagList = _cursor.getString(_cursorIndexOfTagList);
        _item.setTagList(_tmpTagList);
        final boolean _tmpDownloadable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadable);
        _tmpDownloadable = _tmp_1 != 0;
        _item.setDownloadable(_tmpDownloadable);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpPermalinkUrl;
        _tmpPermalinkUrl = _cursor.getString(_cursorIndexOfPermalinkUrl);
        _item.setPermalinkUrl(_tmpPermalinkUrl);
        final String _tmpArtworkUrl;
        _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
        _item.setArtworkUrl(_tmpArtworkUrl);
        final String _tmpWaveForm;
        _tmpWaveForm = _cursor.getString(_cursorIndexOfWaveForm);
        _item.setWaveForm(_tmpWaveForm);
        final long _tmpPlaybackCount;
        _tmpPlaybackCount = _cursor.getLong(_cursorIndexOfPlaybackCount);
        _item.setPlaybackCount(_tmpPlaybackCount);
        final long _tmpFavoriteCount;
        _tmpFavoriteCount = _cursor.getLong(_cursorIndexOfFavoriteCount);
        _item.setFavoriteCount(_tmpFavoriteCount);
        final long _tmpCommentCount;
        _tmpCommentCount = _cursor.getLong(_cursorIndexOfCommentCount);
        _item.setCommentCount(_tmpCommentCount);
        final boolean _tmpStreamable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStreamable);
        _tmpStreamable = _tmp_2 != 0;
        _item.setStreamable(_tmpStreamable);
        final String _tmpLinkStream;
        _tmpLinkStream = _cursor.getString(_cursorIndexOfLinkStream);
        _item.setLinkStream(_tmpLinkStream);
        final boolean _tmpLocalMusic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocalMusic);
        _tmpLocalMusic = _tmp_3 != 0;
        _item.setLocalMusic(_tmpLocalMusic);
        final boolean _tmpFavorite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_4 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpHistory;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHistory);
        _tmpHistory = _tmp_5 != 0;
        _item.setHistory(_tmpHistory);
        final boolean _tmpTemp;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTemp);
        _tmpTemp = _tmp_6 != 0;
        _item.setTemp(_tmpTemp);
        final boolean _tmpCanPlay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCanPlay);
        _tmpCanPlay = _tmp_7 != 0;
        _item.setCanPlay(_tmpCanPlay);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        _item.setTimeStamp(_tmpTimeStamp);
        // Items are appended in cursor order, so index 0 holds the newest history entry.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including an exception thrown midway through building the list.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Return up to 150 favorite tracks, most recently stamped first, or an empty list when there are
   * none.
   */
  @Override
  public List<TrackObject> queryFavoriteList() {
    // updateFavorite sets TIME_STAMP along with the flag, so a track just marked favorite sorts
    // ahead of older favorites unless a later stamp exists.
    final String _sql = "SELECT * FROM Track WHERE IS_FAVORITE == 1 ORDER BY TIME_STAMP DESC LIMIT 150";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same cursor lifecycle as the other list queries: open here, close in finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CREATED_DATE");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("USER_ID");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("DURATION");
      final int _cursorIndexOfSharing = _cursor.getColumnIndexOrThrow("SHARING");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("TAG_LIST");
      final int _cursorIndexOfDownloadable = _cursor.getColumnIndexOrThrow("DOWNLOADABLE");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("GENRE");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("DESCRIPTION");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("USERNAME");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("AVATAR_URL");
      final int _cursorIndexOfPermalinkUrl = _cursor.getColumnIndexOrThrow("PERMALINK_URL");
      final int _cursorIndexOfArtworkUrl = _cursor.getColumnIndexOrThrow("ARTWORK_URL");
      final int _cursorIndexOfWaveForm = _cursor.getColumnIndexOrThrow("WAVE_FORM");
      final int _cursorIndexOfPlaybackCount = _cursor.getColumnIndexOrThrow("PLAYBACK_COUNT");
      final int _cursorIndexOfFavoriteCount = _cursor.getColumnIndexOrThrow("FAVORITE_COUNT");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("COMMENT_COUNT");
      final int _cursorIndexOfStreamable = _cursor.getColumnIndexOrThrow("IS_STREAMABLE");
      final int _cursorIndexOfLinkStream = _cursor.getColumnIndexOrThrow("LINK_STREAM");
      final int _cursorIndexOfLocalMusic = _cursor.getColumnIndexOrThrow("IS_LOCAL_MUSIC");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("IS_FAVORITE");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("IS_HISTORY");
      final int _cursorIndexOfTemp = _cursor.getColumnIndexOrThrow("IS_TEMP");
      final int _cursorIndexOfCanPlay = _cursor.getColumnIndexOrThrow("CAN_PLAY");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("PATH");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("TIME_STAMP");
      // Capacity equals the number of matching rows, up to the 150 limit.
      final List<TrackObject> _result = new ArrayList<TrackObject>(_cursor.getCount());
      // Walks every returned row in timestamp order.
      while(_cursor.moveToNext()) {
        final TrackObject _item;
        _item = new TrackObject();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpCreatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        _tmpCreatedDate = DateConverter.toDate(_tmp);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpSharing;
        _tmpSharing = _cursor.getString(_cursorIndexOfSharing);
        _item.setSharing(_tmpSharing);
        final String _tmpTagList;
        _tmpTagList = _cursor.getString(_cursorIndexOfTagList);
        _item.setTagList(_tmpTagList);
        final boolean _tmpDownloadable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadable);
        _tmpDownloadable = _tmp_1 != 0;
        _item.setDownloadable(_tmpDownloadable);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpPermalinkUrl;
        _tmpPermalinkUrl = _cursor.getString(_cursorIndexOfPermalinkUrl);
        _item.setPermalinkUrl(_tmpPermalinkUrl);
        final String _tmpArtworkUrl;
        _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
        _item.setArtworkUrl(_tmpArtworkUrl);
        final String _tmpWaveForm;
        _tmpWaveForm = _cursor.getString(_cursorIndexOfWaveForm);
        _item.setWaveForm(_tmpWaveForm);
        final long _tmpPlaybackCount;
        _tmpPlaybackCount = _cursor.getLong(_cursorIndexOfPlaybackCount);
        _item.setPlaybackCount(_tmpPlaybackCount);
        final long _tmpFavoriteCount;
        _tmpFavoriteCount = _cursor.getLong(_cursorIndexOfFavoriteCount);
        _item.setFavoriteCount(_tmpFavoriteCount);
        final long _tmpCommentCount;
        _tmpCommentCount = _cursor.getLong(_cursorIndexOfCommentCount);
        _item.setCommentCount(_tmpCommentCount);
        final boolean _tmpStreamable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStreamable);
        _tmpStreamable = _tmp_2 != 0;
        _item.setStreamable(_tmpStreamable);
        final String _tmpLinkStream;
        _tmpLinkStream = _cursor.getString(_cursorIndexOfLinkStream);
        _item.setLinkStream(_tmpLinkStream);
        final boolean _tmpLocalMusic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocalMusic);
        _tmpLocalMusic = _tmp_3 != 0;
        _item.setLocalMusic(_tmpLocalMusic);
        final boolean _tmpFavorite;
        final int _tmp_4;
        // Every row here was selected with IS_FAVORITE = 1, so this decodes to true.
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_4 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpHistory;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHistory);
        _tmpHistory = _tmp_5 != 0;
        _item.setHistory(_tmpHistory);
        final boolean _tmpTemp;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTemp);
        _tmpTemp = _tmp_6 != 0;
        _item.setTemp(_tmpTemp);
        final boolean _tmpCanPlay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCanPlay);
        _tmpCanPlay = _tmp_7 != 0;
        _item.setCanPlay(_tmpCanPlay);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        _item.setTimeStamp(_tmpTimeStamp);
        // Order is preserved from the SQL result.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Close then release, as in every reader in this class.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Return up to 150 temp tracks, most recently stamped first, or an empty list.
   */
  @Override
  public List<TrackObject> queryTempList() {
    // Rows cleared by updateAllTmp(false) or updateTemp(id, false, ...) no longer match this
    // filter.
    final String _sql = "SELECT * FROM Track WHERE IS_TEMP == 1 ORDER BY TIME_STAMP DESC LIMIT 150";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A plain query with no transaction, like the other readers.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CREATED_DATE");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("USER_ID");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("DURATION");
      final int _cursorIndexOfSharing = _cursor.getColumnIndexOrThrow("SHARING");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("TAG_LIST");
      final int _cursorIndexOfDownloadable = _cursor.getColumnIndexOrThrow("DOWNLOADABLE");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("GENRE");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("DESCRIPTION");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("USERNAME");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("AVATAR_URL");
      final int _cursorIndexOfPermalinkUrl = _cursor.getColumnIndexOrThrow("PERMALINK_URL");
      final int _cursorIndexOfArtworkUrl = _cursor.getColumnIndexOrThrow("ARTWORK_URL");
      final int _cursorIndexOfWaveForm = _cursor.getColumnIndexOrThrow("WAVE_FORM");
      final int _cursorIndexOfPlaybackCount = _cursor.getColumnIndexOrThrow("PLAYBACK_COUNT");
      final int _cursorIndexOfFavoriteCount = _cursor.getColumnIndexOrThrow("FAVORITE_COUNT");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("COMMENT_COUNT");
      final int _cursorIndexOfStreamable = _cursor.getColumnIndexOrThrow("IS_STREAMABLE");
      final int _cursorIndexOfLinkStream = _cursor.getColumnIndexOrThrow("LINK_STREAM");
      final int _cursorIndexOfLocalMusic = _cursor.getColumnIndexOrThrow("IS_LOCAL_MUSIC");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("IS_FAVORITE");
      final int _cursorIndexOfHistory = _cursor.getColumnIndexOrThrow("IS_HISTORY");
      final int _cursorIndexOfTemp = _cursor.getColumnIndexOrThrow("IS_TEMP");
      final int _cursorIndexOfCanPlay = _cursor.getColumnIndexOrThrow("CAN_PLAY");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("PATH");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("TIME_STAMP");
      // Pre-sized from the cursor count, which LIMIT caps at 150.
      final List<TrackObject> _result = new ArrayList<TrackObject>(_cursor.getCount());
      // Iterates every matched row in SQL order.
      while(_cursor.moveToNext()) {
        final TrackObject _item;
        _item = new TrackObject();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpCreatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        _tmpCreatedDate = DateConverter.toDate(_tmp);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpSharing;
        _tmpSharing = _cursor.getString(_cursorIndexOfSharing);
        _item.setSharing(_tmpSharing);
        final String _tmpTagList;
        _tmpTagList = _cursor.getString(_cursorIndexOfTagList);
        _item.setTagList(_tmpTagList);
        final boolean _tmpDownloadable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadable);
        _tmpDownloadable = _tmp_1 != 0;
        _item.setDownloadable(_tmpDownloadable);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpPermalinkUrl;
        _tmpPermalinkUrl = _cursor.getString(_cursorIndexOfPermalinkUrl);
        _item.setPermalinkUrl(_tmpPermalinkUrl);
        final String _tmpArtworkUrl;
        _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
        _item.setArtworkUrl(_tmpArtworkUrl);
        final String _tmpWaveForm;
        _tmpWaveForm = _cursor.getString(_cursorIndexOfWaveForm);
        _item.setWaveForm(_tmpWaveForm);
        final long _tmpPlaybackCount;
        _tmpPlaybackCount = _cursor.getLong(_cursorIndexOfPlaybackCount);
        _item.setPlaybackCount(_tmpPlaybackCount);
        final long _tmpFavoriteCount;
        _tmpFavoriteCount = _cursor.getLong(_cursorIndexOfFavoriteCount);
        _item.setFavoriteCount(_tmpFavoriteCount);
        final long _tmpCommentCount;
        _tmpCommentCount = _cursor.getLong(_cursorIndexOfCommentCount);
        _item.setCommentCount(_tmpCommentCount);
        final boolean _tmpStreamable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfStreamable);
        _tmpStreamable = _tmp_2 != 0;
        _item.setStreamable(_tmpStreamable);
        final String _tmpLinkStream;
        _tmpLinkStream = _cursor.getString(_cursorIndexOfLinkStream);
        _item.setLinkStream(_tmpLinkStream);
        final boolean _tmpLocalMusic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLocalMusic);
        _tmpLocalMusic = _tmp_3 != 0;
        _item.setLocalMusic(_tmpLocalMusic);
        final boolean _tmpFavorite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_4 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpHistory;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHistory);
        _tmpHistory = _tmp_5 != 0;
        _item.setHistory(_tmpHistory);
        final boolean _tmpTemp;
        final int _tmp_6;
        // Always nonzero for rows matched by this query, so the bean's temp flag comes back true.
        _tmp_6 = _cursor.getInt(_cursorIndexOfTemp);
        _tmpTemp = _tmp_6 != 0;
        _item.setTemp(_tmpTemp);
        final boolean _tmpCanPlay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCanPlay);
        _tmpCanPlay = _tmp_7 != 0;
        _item.setCanPlay(_tmpCanPlay);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final Long _tmpTimeStamp;
        if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
          _tmpTimeStamp = null;
        } else {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        }
        _item.setTimeStamp(_tmpTimeStamp);
        // Appended in timestamp order, newest first.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a row conversion throws.
      _cursor.close();
      _statement.release();
    }
  }
}
