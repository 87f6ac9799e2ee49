/*
 * Executes CommerceDao against statistic_commerce via the supplied RoomDatabase. Insert, delete
 * and update statements live in adapters created once by the constructor, and their bind methods
 * map CommerceRecord fields to parameter positions. Each write method opens a transaction around
 * its adapter, so one failing record rolls back the whole call. getCommerces builds its SQL on
 * each call to fit the size of the type set and reads rows newest _id first into CommerceRecord
 * objects.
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

import stat.CommerceRecord;

public class CommerceDao_Impl implements CommerceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCommerceRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCommerceRecord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCommerceRecord;

  public CommerceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommerceRecord = new EntityInsertionAdapter<CommerceRecord>(__db) {
      @Override
      public String createQuery() {
        // Through nullif, recordId 0 is stored as NULL instead of an explicit 0 id; with any other
        // id, OR REPLACE overwrites the existing row that shares it.
        return "INSERT OR REPLACE INTO `statistic_commerce`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommerceRecord value) {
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
    this.__deletionAdapterOfCommerceRecord = new EntityDeletionOrUpdateAdapter<CommerceRecord>(__db) {
      @Override
      public String createQuery() {
        // Keyed on _id only; data, failed_type and failed_count of the passed record play no part.
        return "DELETE FROM `statistic_commerce` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommerceRecord value) {
        stmt.bindLong(1, value.recordId);
      }
    };
    this.__updateAdapterOfCommerceRecord = new EntityDeletionOrUpdateAdapter<CommerceRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `statistic_commerce` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommerceRecord value) {
        stmt.bindLong(1, value.recordId);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.failedType);
        stmt.bindLong(4, value.failedCount);
        // recordId fills both the new _id and the WHERE key, so update never changes an id, and an
        // id absent from the table affects no row.
        stmt.bindLong(5, value.recordId);
      }
    };
  }

  /**
   * Finds each column by name; a column missing from the result gives -1 and leaves the matching
   * field at its initial value.
   */
  private CommerceRecord __entityCursorConverter_statCommerceRecord(final Cursor cursor) {
    final int _cursorIndexOfRecordId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final int _cursorIndexOfFailedType = cursor.getColumnIndex("failed_type");
    final int _cursorIndexOfFailedCount = cursor.getColumnIndex("failed_count");
    final CommerceRecord _item;
    _item = new CommerceRecord();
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
  public long[] insert(CommerceRecord... commerceItems) {
    __db.beginTransaction();
    try {
      // One row id comes back per record, in argument order, and only a fully successful batch
      // reaches setTransactionSuccessful before endTransaction commits.
      long[] _result = __insertionAdapterOfCommerceRecord.insertAndReturnIdsArray(commerceItems);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CommerceRecord... commerceItems) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCommerceRecord.handleMultiple(commerceItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CommerceRecord... commerceItems) {
    __db.beginTransaction();
    try {
      // If any record fails, endTransaction runs without the success mark and the batch is rolled
      // back.
      __updateAdapterOfCommerceRecord.handleMultiple(commerceItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CommerceRecord> getCommerces(int count, Set<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_commerce WHERE failed_type IN(");
    // Passing a null set throws here. With types {7} and count 5 the SQL is IN(?) ... LIMIT ?,
    // binding 7 at index 1 and 5 at index 2.
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : types) {
      // A NULL bound from a null element compares as unknown in IN, so it adds no matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // count always binds right after the last set value; for an empty set the IN list is empty and
    // count lands at index 1.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount is used only to size the list; SQLite reads a negative count as no limit.
      final List<CommerceRecord> _result = new ArrayList<CommerceRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommerceRecord _item_1;
        _item_1 = __entityCursorConverter_statCommerceRecord(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Always runs, so the cursor closes and the pooled statement is released even after a
      // mapping error.
      _cursor.close();
      _statement.release();
    }
  }
}
