/*
 * Carries out the LastPlayInfo DAO operations on a RoomDatabase by binding entity fields into
 * prepared SQL statements. The constructor builds one insert adapter, one delete adapter, one
 * update adapter and a shared delete-all statement. Each write method runs its adapter or
 * statement inside a transaction. That transaction is marked successful only after the statement
 * returns, so if the statement throws, endTransaction rolls the work back. The read method runs
 * outside a transaction and maps each cursor row to a new LastPlayInfo.
 */
package com.music.db2.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.music.beans.LastPlayInfo;

import java.util.ArrayList;
import java.util.List;

public class LastPlayInfoDao_Impl implements LastPlayInfoDao {
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE, so inserting an entity whose _id already exists
   * replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLastPlayInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLastPlayInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLastPlayInfo;

  /**
   * Compiled once and reused by deleteAll through acquire and release, so repeated calls share one
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LastPlayInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLastPlayInfo = new EntityInsertionAdapter<LastPlayInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LastPlayInfo`(`_id`,`playListId`,`position`,`playListName`,`from`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastPlayInfo value) {
        // The id is bound exactly as the entity holds it, with no null or zero check, so two
        // entities with the same id end up as one row.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPlayListId());
        stmt.bindLong(3, value.getPosition());
        // A null playListName must go through bindNull; the other branch binds it as text.
        if (value.getPlayListName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlayListName());
        }
        stmt.bindLong(5, value.getFrom());
      }
    };
    this.__deletionAdapterOfLastPlayInfo = new EntityDeletionOrUpdateAdapter<LastPlayInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LastPlayInfo` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastPlayInfo value) {
        // Only the key is bound, so the entity's other fields have no effect on which row is
        // removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLastPlayInfo = new EntityDeletionOrUpdateAdapter<LastPlayInfo>(__db) {
      @Override
      public String createQuery() {
        // _id appears in both SET and WHERE, and bind passes the same value to placeholders 1 and
        // 6, so update rewrites the row with that id and cannot move it to a new id.
        return "UPDATE OR REPLACE `LastPlayInfo` SET `_id` = ?,`playListId` = ?,`position` = ?,`playListName` = ?,`from` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastPlayInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPlayListId());
        stmt.bindLong(3, value.getPosition());
        if (value.getPlayListName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlayListName());
        }
        stmt.bindLong(5, value.getFrom());
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LastPlayInfo";
        return _query;
      }
    };
  }

  @Override
  public long insert(LastPlayInfo entity) {
    long _result;
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; the insert is committed only because
      // setTransactionSuccessful is reached after it.
      _result = __insertionAdapterOfLastPlayInfo.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(List<LastPlayInfo> list) {
    long[] _result;
    __db.beginTransaction();
    try {
      // Returns one id per list element in list order; if any element throws, the whole batch is
      // rolled back.
      _result = __insertionAdapterOfLastPlayInfo.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(LastPlayInfo entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE affected, which is 0 when no row has that
      // _id.
      _total +=__deletionAdapterOfLastPlayInfo.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteList(List<LastPlayInfo> list) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE for each entity and sums the counts; for example, three
      // entities of which one is absent give 2.
      _total +=__deletionAdapterOfLastPlayInfo.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(LastPlayInfo entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the entity's _id exists, otherwise 0.
      _total +=__updateAdapterOfLastPlayInfo.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LastPlayInfo> queryLastPlayInfoList() {
    final String _sql = "SELECT * FROM LastPlayInfo";
    // The query has no placeholders, hence an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once, by name, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfPlayListName = _cursor.getColumnIndexOrThrow("playListName");
      final int _cursorIndexOfFrom = _cursor.getColumnIndexOrThrow("from");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<LastPlayInfo> _result = new ArrayList<LastPlayInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LastPlayInfo _item;
        _item = new LastPlayInfo();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setPlayListId(_cursor.getLong(_cursorIndexOfPlayListId));
        _item.setPosition(_cursor.getLong(_cursorIndexOfPosition));
        // A NULL playListName comes back as null; from is read as int, while the other numeric
        // columns are read as long.
        _item.setPlayListName(_cursor.getString(_cursorIndexOfPlayListName));
        _item.setFrom(_cursor.getInt(_cursorIndexOfFrom));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
