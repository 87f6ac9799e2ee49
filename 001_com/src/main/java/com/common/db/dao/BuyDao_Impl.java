/*
 * Backs BuyDao with hand-bound SQL on statistic_buy through the given RoomDatabase. Three
 * adapters, built once in the constructor, own the insert, delete and update statements and copy
 * BuyRecord fields into them. Each write wraps one adapter call in a transaction and commits only
 * when the whole batch succeeds. getBuys composes its statement on each call because the IN list
 * length follows the set size, then turns each row into a BuyRecord via the private converter.
 */
package com.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stat.BuyRecord;

public class BuyDao_Impl implements BuyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBuyRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBuyRecord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBuyRecord;

  public BuyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuyRecord = new EntityInsertionAdapter<BuyRecord>(__db) {
      @Override
      public String createQuery() {
        // A recordId of 0 becomes NULL through nullif, so 0 is never stored as an explicit id; any
        // other id is written verbatim, and OR REPLACE then overwrites a row that already has it.
        return "INSERT OR REPLACE INTO `statistic_buy`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuyRecord value) {
        stmt.bindLong(1, value.recordId);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.failedType);
        stmt.bindLong(4, value.failedCount);
      }
    };
    this.__deletionAdapterOfBuyRecord = new EntityDeletionOrUpdateAdapter<BuyRecord>(__db) {
      @Override
      public String createQuery() {
        // Only recordId is bound, so deletion ignores the record's other fields.
        return "DELETE FROM `statistic_buy` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuyRecord value) {
        stmt.bindLong(1, value.recordId);
      }
    };
    this.__updateAdapterOfBuyRecord = new EntityDeletionOrUpdateAdapter<BuyRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `statistic_buy` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuyRecord value) {
        stmt.bindLong(1, value.recordId);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.failedType);
        stmt.bindLong(4, value.failedCount);
        // The WHERE key is bound from the same recordId as the SET of _id; a record with no
        // matching row updates nothing.
        stmt.bindLong(5, value.recordId);
      }
    };
  }

  /**
   * Each column index is looked up by name; when getColumnIndex returns -1 the field stays at the
   * value the new BuyRecord starts with.
   */
  private BuyRecord __entityCursorConverter_statBuyRecord(final Cursor cursor) {
    final int _cursorIndexOfRecordId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final int _cursorIndexOfFailedType = cursor.getColumnIndex("failed_type");
    final int _cursorIndexOfFailedCount = cursor.getColumnIndex("failed_count");
    final BuyRecord _item;
    _item = new BuyRecord();
    if (_cursorIndexOfRecordId != -1) {
      final long _tmpRecordId;
      _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
      _item.recordId = _tmpRecordId;
    }
    if (_cursorIndexOfData != -1) {
      final String _tmpData;
      _tmpData = cursor.getString(_cursorIndexOfData);
      _item.data = _tmpData;
    }
    if (_cursorIndexOfFailedType != -1) {
      final int _tmpFailedType;
      _tmpFailedType = cursor.getInt(_cursorIndexOfFailedType);
      _item.failedType = _tmpFailedType;
    }
    if (_cursorIndexOfFailedCount != -1) {
      final int _tmpFailedCount;
      _tmpFailedCount = cursor.getInt(_cursorIndexOfFailedCount);
      _item.failedCount = _tmpFailedCount;
    }
    return _item;
  }

  @Override
  public long[] insert(BuyRecord... buyItems) {
    __db.beginTransaction();
    try {
      // The returned array holds one row id per record in argument order; if any insert throws,
      // the transaction ends uncommitted and the earlier rows are undone.
      long[] _result = __insertionAdapterOfBuyRecord.insertAndReturnIdsArray(buyItems);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BuyRecord... buyItems) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBuyRecord.handleMultiple(buyItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BuyRecord... buyItems) {
    __db.beginTransaction();
    try {
      // Failure on any record skips setTransactionSuccessful, so endTransaction discards the whole
      // batch.
      __updateAdapterOfBuyRecord.handleMultiple(buyItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BuyRecord> getBuys(int count, Set<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_buy WHERE failed_type IN(");
    // types must not be null. For types {1, 2, 4} and count 50 the query reads IN(?,?,?) ... LIMIT
    // ? and takes 4 arguments: the set values at 1 to 3, then 50 at 4.
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : types) {
      // A null member is bound as NULL and so can match no row in the IN test.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The limit index is fixed after the set values; with an empty set it is index 1 and the IN
    // list is empty.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<BuyRecord> _result = new ArrayList<BuyRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BuyRecord _item_1;
        _item_1 = __entityCursorConverter_statBuyRecord(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs whether or not mapping throws, closing the cursor and handing the statement back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
