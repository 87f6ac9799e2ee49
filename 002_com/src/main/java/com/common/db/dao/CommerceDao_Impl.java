package com.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.common.db.bean.CommerceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the statistic_commerce table; each write method wraps its whole batch in one
 * transaction, so a failure on any item rolls back the items before it.
 */
@SuppressWarnings("unchecked")
public class CommerceDao_Impl implements CommerceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCommerceItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCommerceItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCommerceItem;

  public CommerceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommerceItem = new EntityInsertionAdapter<CommerceItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved item with id 0 gets a fresh
        // rowid, while a nonzero id replaces the existing row with that id.
        return "INSERT OR REPLACE INTO `statistic_commerce`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommerceItem value) {
        // Binds the raw id even when it is 0; the nullif in the statement does the 0-to-NULL
        // mapping.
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
    this.__deletionAdapterOfCommerceItem = new EntityDeletionOrUpdateAdapter<CommerceItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statistic_commerce` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommerceItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCommerceItem = new EntityDeletionOrUpdateAdapter<CommerceItem>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so an update cannot move a row to another id; OR ABORT
        // makes a constraint clash fail the statement.
        return "UPDATE OR ABORT `statistic_commerce` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommerceItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getFailedType());
        stmt.bindLong(4, value.getFailedCount());
        // Parameter 5 is the WHERE key and must stay equal to parameter 1; an item with no
        // matching row is skipped without error.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long[] insert(CommerceItem... lost) {
    __db.beginTransaction();
    try {
      // Returned ids follow the order of the arguments, so ids[i] is the rowid of lost[i].
      long[] _result = __insertionAdapterOfCommerceItem.insertAndReturnIdsArray(lost);
      // Without this call endTransaction rolls back, so an exception thrown before this line
      // discards every insert in the batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CommerceItem... lost) {
    __db.beginTransaction();
    try {
      // Ids with no matching row are passed over without error.
      __deletionAdapterOfCommerceItem.handleMultiple(lost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CommerceItem... lost) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCommerceItem.handleMultiple(lost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CommerceItem> getCommerces(int count, Set<Integer> failedTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_commerce WHERE failed_type IN(");
    final int _inputSize = failedTypes.size();
    // Adds one "?" per set element, comma separated; with 3 types the clause is "IN(?,?,?)" and
    // LIMIT takes parameter 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the set's iteration order, which only has to match the placeholder count,
    // not any particular type order.
    for (Integer _item : failedTypes) {
      // A null element is bound as NULL, and "failed_type IN (NULL)" never matches, so it adds no
      // rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The LIMIT parameter always comes last, one after the type placeholders.
    _argIndex = 1 + _inputSize;
    // In SQLite a negative LIMIT means no limit, so a negative count returns every matching row.
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
      final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
      final List<CommerceItem> _result = new ArrayList<CommerceItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommerceItem _item_1;
        _item_1 = new CommerceItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpData;
        // A NULL data column reads back as null.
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
      // Gives the pooled query object back to Room; it must not be used after this.
      _statement.release();
    }
  }
}
