/*
 * Implements ActionsDao over statistic_actions using the RoomDatabase passed in. The constructor
 * prepares one statement adapter for each kind of write, and each adapter binds ActionRecord
 * fields to positional parameters. Every write method runs its adapter inside a transaction, so a
 * batch commits whole or not at all. getActions assembles its SQL on each call, since the IN list
 * grows with the set, and maps each row back through the private converter.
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

import stat.ActionRecord;

public class ActionsDao_Impl implements ActionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfActionRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfActionRecord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfActionRecord;

  public ActionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActionRecord = new EntityInsertionAdapter<ActionRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a recordId of 0 into NULL, so an unsaved record never writes an explicit id
        // of 0; a nonzero id is written as given and, under OR REPLACE, replaces any row already
        // holding it.
        return "INSERT OR REPLACE INTO `statistic_actions`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionRecord value) {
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
    this.__deletionAdapterOfActionRecord = new EntityDeletionOrUpdateAdapter<ActionRecord>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id alone, so the other fields of the passed record need not agree with the
        // stored row.
        return "DELETE FROM `statistic_actions` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionRecord value) {
        stmt.bindLong(1, value.recordId);
      }
    };
    this.__updateAdapterOfActionRecord = new EntityDeletionOrUpdateAdapter<ActionRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `statistic_actions` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionRecord value) {
        stmt.bindLong(1, value.recordId);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.failedType);
        stmt.bindLong(4, value.failedCount);
        // Parameter 5 is the WHERE key; the same recordId also fills parameter 1, so _id keeps its
        // value, and a record whose id matches no row changes nothing.
        stmt.bindLong(5, value.recordId);
      }
    };
  }

  /**
   * Columns are found by name; getColumnIndex gives -1 for an absent one, and that field keeps its
   * default on the new record.
   */
  private ActionRecord __entityCursorConverter_statActionRecord(final Cursor cursor) {
    final int _cursorIndexOfRecordId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final int _cursorIndexOfFailedType = cursor.getColumnIndex("failed_type");
    final int _cursorIndexOfFailedCount = cursor.getColumnIndex("failed_count");
    final ActionRecord _item;
    _item = new ActionRecord();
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
  public long[] insert(ActionRecord... actionItems) {
    __db.beginTransaction();
    try {
      // Yields one row id per input record, in input order; setTransactionSuccessful is reached
      // only if every row succeeded, otherwise endTransaction rolls the batch back.
      long[] _result = __insertionAdapterOfActionRecord.insertAndReturnIdsArray(actionItems);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ActionRecord... actionItems) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfActionRecord.handleMultiple(actionItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ActionRecord... actionItems) {
    __db.beginTransaction();
    try {
      __updateAdapterOfActionRecord.handleMultiple(actionItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ActionRecord> getActions(int count, Set<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_actions WHERE failed_type IN (");
    // Example: types {3, 5} and count 20 give IN(?,?), with 3 and 5 bound at indexes 1 and 2 in
    // iteration order and 20 at index 3; a null set throws here.
    final int _inputSize = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : types) {
      // A null element binds as NULL, which an IN test never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The limit always takes the last slot; an empty set leaves the list without placeholders and
    // puts count at index 1.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<ActionRecord> _result = new ArrayList<ActionRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActionRecord _item_1;
        _item_1 = __entityCursorConverter_statActionRecord(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even when row mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
