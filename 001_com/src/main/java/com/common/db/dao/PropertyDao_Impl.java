/*
 * Implements PropertyDao against the statistic_property table, mirroring the live-record DAO. The
 * constructor prepares insert, delete and update adapters that bind a PropertyRecord's four fields
 * to positional parameters. Each write method runs its adapter over the varargs batch inside one
 * transaction, so the batch commits or rolls back as a whole. getProperty assembles its SQL at
 * call time to fit the size of the type set, then converts each row through toPropertyRecord.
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

import stat.PropertyRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public class PropertyDao_Impl implements PropertyDao {
  // The single database behind every adapter, transaction and query in this class.
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfPropertyRecord;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfPropertyRecord;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfPropertyRecord;

  public PropertyDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfPropertyRecord = new EntityInsertionAdapter<PropertyRecord>(db) {
      @Override
      public String createQuery() {
        // When recordId is 0, nullif(?, 0) makes _id receive NULL instead of 0. OR REPLACE lets a
        // record with an existing _id overwrite that row.
        return "INSERT OR REPLACE INTO `statistic_property`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PropertyRecord value) {
        // The 1-based indexes match the INSERT column list: _id, data, failed_type, failed_count.
        stmt.bindLong(1, value.recordId);
        // Only data can be null; the other three fields are primitives and are bound as longs.
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.failedType);
        stmt.bindLong(4, value.failedCount);
      }
    };
    this.deletionAdapterOfPropertyRecord = new EntityDeletionOrUpdateAdapter<PropertyRecord>(db) {
      @Override
      public String createQuery() {
        // Only _id identifies the row, so the other fields of a passed record are ignored.
        return "DELETE FROM `statistic_property` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PropertyRecord value) {
        stmt.bindLong(1, value.recordId);
      }
    };
    this.updateAdapterOfPropertyRecord = new EntityDeletionOrUpdateAdapter<PropertyRecord>(db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation rather than replacing a
        // conflicting row.
        return "UPDATE OR ABORT `statistic_property` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PropertyRecord value) {
        stmt.bindLong(1, value.recordId);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.failedType);
        stmt.bindLong(4, value.failedCount);
        // The WHERE key is bound from the same recordId as the SET of _id, so the row keeps its
        // id.
        stmt.bindLong(5, value.recordId);
      }
    };
  }

  @Override
  public long[] insert(PropertyRecord... propertyItems) {
    // A failure on any record skips setTransactionSuccessful, and endTransaction then rolls back
    // every record in the call.
    db.beginTransaction();
    try {
      // One new row id per record, in argument order.
      long[] _result = insertionAdapterOfPropertyRecord.insertAndReturnIdsArray(propertyItems);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(PropertyRecord... propertyItems) {
    db.beginTransaction();
    try {
      // The DELETE runs once per record; a record whose id matches no row has no effect.
      deletionAdapterOfPropertyRecord.handleMultiple(propertyItems);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(PropertyRecord... propertyItems) {
    db.beginTransaction();
    try {
      // A record whose id matches no row is silently skipped.
      updateAdapterOfPropertyRecord.handleMultiple(propertyItems);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<PropertyRecord> getProperty(final int limit, final Set<Integer> failedTypes) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM  statistic_property WHERE failed_type IN (");
    final int _inputSize = failedTypes.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY _id ASC LIMIT ");
    _sb.append("?");
    final String _sql = _sb.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Indexes 1 through size receive the set's elements in iteration order. A null element becomes
    // NULL and matches no row.
    for (Integer _item : failedTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // LIMIT is the last placeholder, so its index is always size + 1, whatever the loop left
    // behind.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, limit);
    final Cursor _cursor = db.query(_stmt);
    try {
      // Presized from the cursor's row count to avoid regrowing while rows are read.
      final List<PropertyRecord> _result = new ArrayList<PropertyRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PropertyRecord _item = toPropertyRecord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading a row throws. The cursor is closed first, then the query object is
      // released back to Room.
      _cursor.close();
      _stmt.release();
    }
  }

  // Fills a new PropertyRecord from the current row by column name. A column absent from the
  // cursor (index -1) leaves that field at its default. The indexes are looked up again for every
  // row.
  private PropertyRecord toPropertyRecord(Cursor cursor) {
    final int _cursorIndexOfRecordId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final int _cursorIndexOfFailedType = cursor.getColumnIndex("failed_type");
    final int _cursorIndexOfFailedCount = cursor.getColumnIndex("failed_count");
    final PropertyRecord _Item = new PropertyRecord();
    if (_cursorIndexOfRecordId != -1) {
      final long _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
      _Item.recordId = _tmpRecordId;
    }
    if (_cursorIndexOfData != -1) {
      final String _tmpData = cursor.getString(_cursorIndexOfData);
      _Item.data = _tmpData;
    }
    if (_cursorIndexOfFailedType != -1) {
      final int _tmpFailedType = cursor.getInt(_cursorIndexOfFailedType);
      _Item.failedType = _tmpFailedType;
    }
    if (_cursorIndexOfFailedCount != -1) {
      final int _tmpFailedCount = cursor.getInt(_cursorIndexOfFailedCount);
      _Item.failedCount = _tmpFailedCount;
    }
    return _Item;
  }
}
