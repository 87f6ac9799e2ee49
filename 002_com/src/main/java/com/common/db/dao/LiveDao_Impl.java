package com.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.common.db.bean.LiveItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the statistic_live table; each write method runs as a single transaction, so a
 * failed batch is rolled back in full.
 */
@SuppressWarnings("unchecked")
public class LiveDao_Impl implements LiveDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLiveItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLiveItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLiveItem;

  public LiveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveItem = new EntityInsertionAdapter<LiveItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL, so SQLite assigns a new rowid; a nonzero id
        // replaces the row that has it.
        return "INSERT OR REPLACE INTO `statistic_live`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getFailedType());
        stmt.bindLong(4, value.getFailedCount());
      }
    };
    this.__deletionAdapterOfLiveItem = new EntityDeletionOrUpdateAdapter<LiveItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statistic_live` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLiveItem = new EntityDeletionOrUpdateAdapter<LiveItem>(__db) {
      @Override
      public String createQuery() {
        // The id is both assigned and matched, so it never changes; OR ABORT fails the statement
        // on a constraint clash.
        return "UPDATE OR ABORT `statistic_live` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getFailedType());
        stmt.bindLong(4, value.getFailedCount());
        // Parameter 5 is the WHERE key; an item whose id has no row is skipped without error.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long[] insert(LiveItem... lost) {
    __db.beginTransaction();
    try {
      // ids[i] is the rowid given to lost[i].
      long[] _result = __insertionAdapterOfLiveItem.insertAndReturnIdsArray(lost);
      // If this line is not reached, endTransaction rolls back the whole batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LiveItem... lost) {
    __db.beginTransaction();
    try {
      // Ids not present in the table are ignored.
      __deletionAdapterOfLiveItem.handleMultiple(lost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LiveItem... lost) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLiveItem.handleMultiple(lost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LiveItem> getLives(int count, Set<Integer> failedTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_live WHERE failed_type IN(");
    final int _inputSize = failedTypes.size();
    // One "?" per element; with 2 types the SQL ends "IN(?,?) ORDER BY _id DESC LIMIT ?" and count
    // is bound at index 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : failedTypes) {
      // A null element binds NULL, which IN never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    // A negative count leaves the rows unlimited, since SQLite treats a negative LIMIT that way.
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
      final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
      final List<LiveItem> _result = new ArrayList<LiveItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveItem _item_1;
        _item_1 = new LiveItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpData;
        // A NULL data value comes back as null.
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item_1.setData(_tmpData);
        final int _tmpFailedType;
        _tmpFailedType = _cursor.getInt(_cursorIndexOfFailedType);
        _item_1.setFailedType(_tmpFailedType);
        final int _tmpFailedCount;
        _tmpFailedCount = _cursor.getInt(_cursorIndexOfFailedCount);
        _item_1.setFailedCount(_tmpFailedCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled statement to Room; it is not used after this.
      _statement.release();
    }
  }
}
