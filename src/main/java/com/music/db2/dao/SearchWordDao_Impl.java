/*
 * Carries out the SearchWord DAO operations on a RoomDatabase. Entity inserts, deletes and updates
 * go through adapters that bind a SearchWord's id, word and time. The search-time update and the
 * delete-by-id use shared prepared statements that are bound again on each call. Every write runs
 * inside a transaction that commits only after its statement returns. The two reads run without a
 * transaction and close their cursor and release their query in finally; querySearchWord counts
 * rows holding a word, updateSearchTime rewrites the time of those rows, and querySearchList
 * returns up to 50 rows by descending time.
 */
package com.music.db2.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.music.beans.SearchWord;

import java.util.ArrayList;
import java.util.List;

public class SearchWordDao_Impl implements SearchWordDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so an entity whose id already exists overwrites that row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchWord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchWord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSearchWord;

  /**
   * This statement and the delete statement below are each compiled once and shared across calls
   * through acquire and release; each call binds fresh arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSearchTime;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SearchWordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchWord = new EntityInsertionAdapter<SearchWord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SearchWord`(`id`,`searchWord`,`searchTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchWord value) {
        // id is a nullable Integer, so a missing id is bound as SQL NULL rather than as 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSearchWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchWord());
        }
        stmt.bindLong(3, value.getSearchTime());
      }
    };
    this.__deletionAdapterOfSearchWord = new EntityDeletionOrUpdateAdapter<SearchWord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SearchWord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchWord value) {
        // With a null id the statement becomes WHERE id = NULL, which SQL never matches, so delete
        // returns 0 for such an entity.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfSearchWord = new EntityDeletionOrUpdateAdapter<SearchWord>(__db) {
      @Override
      public String createQuery() {
        // id sits in both SET and WHERE with the same bound value (placeholders 1 and 4), so
        // update keeps the row's id; a null id matches no row and returns 0.
        return "UPDATE OR REPLACE `SearchWord` SET `id` = ?,`searchWord` = ?,`searchTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchWord value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSearchWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchWord());
        }
        stmt.bindLong(3, value.getSearchTime());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateSearchTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the time and placeholder 2 the word, because SET comes before WHERE in
        // the SQL text.
        final String _query = "UPDATE SearchWord SET  searchTime= ? WHERE searchWord = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SearchWord WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(SearchWord entity) {
    long _result;
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; it is committed only once
      // setTransactionSuccessful runs.
      _result = __insertionAdapterOfSearchWord.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(List<SearchWord> list) {
    long[] _result;
    __db.beginTransaction();
    try {
      // Returns ids in list order; an exception on any element rolls back the whole batch.
      _result = __insertionAdapterOfSearchWord.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(SearchWord entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 if a row with the entity's id was removed, otherwise 0.
      _total +=__deletionAdapterOfSearchWord.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteList(List<SearchWord> list) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sums the counts for each entity; entities with a null id add 0, so [id 3, id null] gives
      // at most 1.
      _total +=__deletionAdapterOfSearchWord.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(SearchWord entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is 0 when no row has the entity's id.
      _total +=__updateAdapterOfSearchWord.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSearchTime(String searchWord, long searchTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSearchTime.acquire();
    int _result = 0;
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding follows the SQL text, not the method's parameter order: index 1 gets searchTime
      // and index 2 gets searchWord.
      _stmt.bindLong(_argIndex, searchTime);
      _argIndex = 2;
      // A null word binds NULL, and searchWord = NULL matches nothing, so 0 rows are updated.
      if (searchWord == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, searchWord);
      }
      // Returns the number of rows changed, which is more than 1 if the same word is stored in
      // several rows.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSearchTime.release(_stmt);
    }
  }

  /**
   * Overloads delete(SearchWord): this version removes a row by key alone, with no entity.
   */
  @Override
  public int delete(int id) {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is freed even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _result = 0;
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns 0 when no row has that id.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<SearchWord> querySearchList() {
    // Newest first and capped: with 60 stored rows, only the 50 with the largest searchTime are
    // returned.
    final String _sql = "SELECT * FROM SearchWord ORDER BY searchTime DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSearchWord = _cursor.getColumnIndexOrThrow("searchWord");
      final int _cursorIndexOfSearchTime = _cursor.getColumnIndexOrThrow("searchTime");
      // The list is presized from the cursor count; an empty table gives an empty list, not null.
      final List<SearchWord> _result = new ArrayList<SearchWord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchWord _item;
        _item = new SearchWord();
        final Integer _tmpId;
        // isNull is checked first so that a NULL id stays null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // A NULL searchWord column comes back as null.
        _item.setSearchWord(_cursor.getString(_cursorIndexOfSearchWord));
        _item.setSearchTime(_cursor.getLong(_cursorIndexOfSearchTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int querySearchWord(String searchWord) {
    final String _sql = "SELECT COUNT(*) FROM SearchWord WHERE searchWord = ? ";
    // One placeholder, so the argument count is 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, and = NULL never matches, so querySearchWord(null) returns 0 even if rows
    // with a null word exist.
    if (searchWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchWord);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the read at column 0 is the count; the else branch
      // returns 0 only if the cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether or not reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
