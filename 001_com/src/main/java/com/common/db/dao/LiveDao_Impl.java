/*
 * Stores and reads LiveRecord rows in the statistic_live table through Room. The constructor
 * builds three statement adapters, for insert, delete and update, and each one binds a record's
 * fields to positional SQL parameters. insert, delete and update each run their adapter over the
 * whole varargs batch inside one database transaction. getLives builds its SELECT at call time,
 * because the length of the IN list depends on the set passed in. It then maps each cursor row
 * back into a LiveRecord through toLiveRecord.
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

import stat.LiveRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public class LiveDao_Impl implements LiveDao {
  // Shared by all three adapters and by getLives; both the transactions and the cursor queries go
  // through it.
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfLiveRecord;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfLiveRecord;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfLiveRecord;

  public LiveDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfLiveRecord = new EntityInsertionAdapter<LiveRecord>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL rather than 0 to _id when recordId is 0. OR REPLACE makes an
        // insert whose _id already exists overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `statistic_live`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveRecord value) {
        // Parameter indexes are 1-based and follow the column order of the INSERT: _id, data,
        // failed_type, failed_count.
        stmt.bindLong(1, value.recordId);
        // data is the only reference-typed field, so it alone needs a null branch; the numeric
        // fields are bound directly.
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.failedType);
        stmt.bindLong(4, value.failedCount);
      }
    };
    this.deletionAdapterOfLiveRecord = new EntityDeletionOrUpdateAdapter<LiveRecord>(db) {
      @Override
      public String createQuery() {
        // Rows are matched on _id alone, so only recordId of each passed record matters.
        return "DELETE FROM `statistic_live` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveRecord value) {
        stmt.bindLong(1, value.recordId);
      }
    };
    this.updateAdapterOfLiveRecord = new EntityDeletionOrUpdateAdapter<LiveRecord>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort the statement instead of replacing another
        // row.
        return "UPDATE OR ABORT `statistic_live` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveRecord value) {
        stmt.bindLong(1, value.recordId);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.failedType);
        stmt.bindLong(4, value.failedCount);
        // Parameter 5 is the WHERE key. It carries the same recordId as parameter 1, so the SET of
        // _id never moves a row to a new id.
        stmt.bindLong(5, value.recordId);
      }
    };
  }

  @Override
  public long[] insert(LiveRecord... liveItem) {
    // If any record in the batch throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the whole batch back.
    db.beginTransaction();
    try {
      // Returns one row id per record, in the same order as the arguments.
      long[] _result = insertionAdapterOfLiveRecord.insertAndReturnIdsArray(liveItem);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(LiveRecord... liveItem) {
    db.beginTransaction();
    try {
      // The DELETE runs once per record; a record whose _id matches no row changes nothing.
      deletionAdapterOfLiveRecord.handleMultiple(liveItem);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(LiveRecord... liveItem) {
    db.beginTransaction();
    try {
      // A record whose recordId matches no row updates nothing and raises no error.
      updateAdapterOfLiveRecord.handleMultiple(liveItem);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<LiveRecord> getLives(final int limit, final Set<Integer> failedTypes) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM  statistic_live WHERE failed_type IN(");
    final int _inputSize = failedTypes.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY _id DESC LIMIT ");
    _sb.append("?");
    final String _sql = _sb.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound to indexes 1 through size, in the set's iteration order. A null element
    // binds NULL, which matches no row in an IN comparison.
    for (Integer _item : failedTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The LIMIT placeholder always follows every IN placeholder, so its index is size + 1.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, limit);
    final Cursor _cursor = db.query(_stmt);
    try {
      // Sized from getCount so the list does not grow while rows are read.
      final List<LiveRecord> _result = new ArrayList<LiveRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LiveRecord _item = toLiveRecord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls sit in finally, so they run even if mapping a row throws; release hands the
      // query object back to Room for reuse.
      _cursor.close();
      _stmt.release();
    }
  }

  // Maps the cursor's current row. Columns are found by name, and a column the cursor lacks (index
  // -1) leaves that field at its LiveRecord default. The lookups are repeated for every row.
  private LiveRecord toLiveRecord(Cursor cursor) {
    final int _cursorIndexOfRecordId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final int _cursorIndexOfFailedType = cursor.getColumnIndex("failed_type");
    final int _cursorIndexOfFailedCount = cursor.getColumnIndex("failed_count");
    final LiveRecord _liveItem = new LiveRecord();
    if (_cursorIndexOfRecordId != -1) {
      final long _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
      _liveItem.recordId = _tmpRecordId;
    }
    if (_cursorIndexOfData != -1) {
      final String _tmpData = cursor.getString(_cursorIndexOfData);
      _liveItem.data = _tmpData;
    }
    if (_cursorIndexOfFailedType != -1) {
      final int _tmpFailedType = cursor.getInt(_cursorIndexOfFailedType);
      _liveItem.failedType = _tmpFailedType;
    }
    if (_cursorIndexOfFailedCount != -1) {
      final int _tmpFailedCount = cursor.getInt(_cursorIndexOfFailedCount);
      _liveItem.failedCount = _tmpFailedCount;
    }
    return _liveItem;
  }
}
