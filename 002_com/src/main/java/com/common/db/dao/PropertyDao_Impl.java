package com.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.common.db.bean.PropertyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the statistic_property table; each batch write is one transaction and rolls back in
 * full on failure.
 */
@SuppressWarnings("unchecked")
public class PropertyDao_Impl implements PropertyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPropertyItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPropertyItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPropertyItem;

  public PropertyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPropertyItem = new EntityInsertionAdapter<PropertyItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes id 0 mean "assign a new rowid"; any other id replaces the row with
        // that id.
        return "INSERT OR REPLACE INTO `statistic_property`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PropertyItem value) {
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
    this.__deletionAdapterOfPropertyItem = new EntityDeletionOrUpdateAdapter<PropertyItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statistic_property` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PropertyItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPropertyItem = new EntityDeletionOrUpdateAdapter<PropertyItem>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so it stays unchanged; OR ABORT fails the statement on a
        // constraint clash.
        return "UPDATE OR ABORT `statistic_property` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PropertyItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getFailedType());
        stmt.bindLong(4, value.getFailedCount());
        // Parameter 5 is the match key; an item with no matching row updates nothing and raises no
        // error.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long[] insert(PropertyItem... lost) {
    __db.beginTransaction();
    try {
      // ids[i] is the rowid for lost[i], in the order of the arguments.
      long[] _result = __insertionAdapterOfPropertyItem.insertAndReturnIdsArray(lost);
      // Skipping this call, for example through an exception, makes endTransaction roll back every
      // insert in the batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PropertyItem... lost) {
    __db.beginTransaction();
    try {
      // Ids with no matching row are skipped without error.
      __deletionAdapterOfPropertyItem.handleMultiple(lost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PropertyItem... lost) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPropertyItem.handleMultiple(lost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PropertyItem> getProperty(int count, Set<Integer> failedTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_property WHERE failed_type IN (");
    final int _inputSize = failedTypes.size();
    // With 3 types this builds "IN (?,?,?) ORDER BY _id ASC LIMIT ?" and binds count at index 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id ASC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : failedTypes) {
      // A null element binds NULL, which never matches in IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    // A negative count removes the limit, since SQLite reads a negative LIMIT as unlimited.
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
      final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
      final List<PropertyItem> _result = new ArrayList<PropertyItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PropertyItem _item_1;
        _item_1 = new PropertyItem();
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
      // Returns the pooled statement to Room; it must not be reused after this.
      _statement.release();
    }
  }
}
