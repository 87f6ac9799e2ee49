/*
 * Supplies the concrete StatisticDatabase that Room instantiates: it builds the SQLite open
 * helper, an invalidation tracker over the five tables, a bulk clear, and the data-access objects.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates the five
 * tables and runs at version 3. On open it stores the database handle and starts the invalidation
 * tracker before any registered callbacks run. Each accessor builds its data-access object on
 * first use and then returns that same instance, handing it this database.
 */
package com.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.common.db.dao.ActionsDao;
import com.common.db.dao.ActionsDao_Impl;
import com.common.db.dao.BuyDao;
import com.common.db.dao.BuyDao_Impl;
import com.common.db.dao.CommerceDao;
import com.common.db.dao.CommerceDao_Impl;
import com.common.db.dao.LiveDao;
import com.common.db.dao.LiveDao_Impl;
import com.common.db.dao.PropertyDao;
import com.common.db.dao.PropertyDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class StatisticDatabase_Impl extends StatisticDatabase {
  /**
   * Each field is volatile so a data-access object published inside the synchronized block is
   * fully visible to threads that read it on the unlocked fast path.
   */
  private volatile ActionsDao _actionsDao;

  private volatile BuyDao _buyDao;

  private volatile LiveDao _liveDao;

  private volatile CommerceDao _commerceDao;

  private volatile PropertyDao _propertyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate must equal the version in the @Database annotation, or the
    // migration path and the schema check fall out of step.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All five tables share one layout: an autoincrement _id key, a non-null text payload and
        // two non-null integer counters.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_actions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_buy` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_live` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_commerce` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_property` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
        // room_master_table holds one row with a fixed id whose identity value is replaced on each
        // create, so a rebuilt file always carries the current identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6647cac29d8e4de61e46b13d2beac2e2\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five data tables are dropped; room_master_table stays and is overwritten by the
        // INSERT OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `statistic_actions`");
        _db.execSQL("DROP TABLE IF EXISTS `statistic_buy`");
        _db.execSQL("DROP TABLE IF EXISTS `statistic_live`");
        _db.execSQL("DROP TABLE IF EXISTS `statistic_commerce`");
        _db.execSQL("DROP TABLE IF EXISTS `statistic_property`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered on the builder, so the loop is
        // skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and callbacks run, so both can
        // already use the open handle.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each table gets an expected TableInfo, which is compared with what TableInfo.read finds
        // on disk. A mismatch throws IllegalStateException printing both. In each Column the flag
        // is NOT NULL and the last number is the primary-key position: 1 for _id, 0 for the rest.
        // For example, if a migration created data as nullable, the read column reports false,
        // equals fails and opening stops.
        final HashMap<String, TableInfo.Column> _columnsActions = new HashMap<String, TableInfo.Column>(4);
        _columnsActions.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsActions.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsActions.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsActions.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        // Empty foreign-key and index sets mean the table on disk must also have none; an extra
        // index would fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActions = new TableInfo("statistic_actions", _columnsActions, _foreignKeysActions, _indicesActions);
        final TableInfo _existingActions = TableInfo.read(_db, "statistic_actions");
        if (! _infoActions.equals(_existingActions)) {
          throw new IllegalStateException("Migration didn't properly handle statistic_actions(com.common.db.bean.ActionItem).\n"
                  + " Expected:\n" + _infoActions + "\n"
                  + " Found:\n" + _existingActions);
        }
        final HashMap<String, TableInfo.Column> _columnsBuy = new HashMap<String, TableInfo.Column>(4);
        _columnsBuy.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsBuy.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsBuy.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsBuy.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuy = new TableInfo("statistic_buy", _columnsBuy, _foreignKeysBuy, _indicesBuy);
        final TableInfo _existingBuy = TableInfo.read(_db, "statistic_buy");
        if (! _infoBuy.equals(_existingBuy)) {
          throw new IllegalStateException("Migration didn't properly handle statistic_buy(com.common.db.bean.BuyItem).\n"
                  + " Expected:\n" + _infoBuy + "\n"
                  + " Found:\n" + _existingBuy);
        }
        final HashMap<String, TableInfo.Column> _columnsLive = new HashMap<String, TableInfo.Column>(4);
        _columnsLive.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsLive.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsLive.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsLive.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLive = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLive = new TableInfo("statistic_live", _columnsLive, _foreignKeysLive, _indicesLive);
        final TableInfo _existingLive = TableInfo.read(_db, "statistic_live");
        if (! _infoLive.equals(_existingLive)) {
          throw new IllegalStateException("Migration didn't properly handle statistic_live(com.common.db.bean.LiveItem).\n"
                  + " Expected:\n" + _infoLive + "\n"
                  + " Found:\n" + _existingLive);
        }
        final HashMap<String, TableInfo.Column> _columnsCommerce = new HashMap<String, TableInfo.Column>(4);
        _columnsCommerce.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsCommerce.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsCommerce.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsCommerce.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommerce = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommerce = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommerce = new TableInfo("statistic_commerce", _columnsCommerce, _foreignKeysCommerce, _indicesCommerce);
        final TableInfo _existingCommerce = TableInfo.read(_db, "statistic_commerce");
        if (! _infoCommerce.equals(_existingCommerce)) {
          throw new IllegalStateException("Migration didn't properly handle statistic_commerce(com.common.db.bean.CommerceItem).\n"
                  + " Expected:\n" + _infoCommerce + "\n"
                  + " Found:\n" + _existingCommerce);
        }
        final HashMap<String, TableInfo.Column> _columnsProperty = new HashMap<String, TableInfo.Column>(4);
        _columnsProperty.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsProperty.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsProperty.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
        _columnsProperty.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProperty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProperty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProperty = new TableInfo("statistic_property", _columnsProperty, _foreignKeysProperty, _indicesProperty);
        final TableInfo _existingProperty = TableInfo.read(_db, "statistic_property");
        if (! _infoProperty.equals(_existingProperty)) {
          throw new IllegalStateException("Migration didn't properly handle statistic_property(com.common.db.bean.PropertyItem).\n"
                  + " Expected:\n" + _infoProperty + "\n"
                  + " Found:\n" + _existingProperty);
        }
      }
    }, "6647cac29d8e4de61e46b13d2beac2e2", "891d03d5da6f8a25f85b20931f54ebcb");
    // The file name comes from the builder configuration, which getInstance sets to its DB
    // constant.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper implementation backs the
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above; queries observing any of them are notified
    // when Room sees writes to that table.
    return new InvalidationTracker(this, "statistic_actions","statistic_buy","statistic_live","statistic_commerce","statistic_property");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, which getInstance does not do.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so a failure in any of them rolls back the others
      // instead of leaving some tables emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `statistic_actions`");
      _db.execSQL("DELETE FROM `statistic_buy`");
      _db.execSQL("DELETE FROM `statistic_live`");
      _db.execSQL("DELETE FROM `statistic_commerce`");
      _db.execSQL("DELETE FROM `statistic_property`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it also follows a failed clear. The WAL is checkpointed first, then
      // VACUUM runs only when no outer transaction is open, since SQLite rejects VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ActionsDao actions() {
    // Double-checked locking: the fast path skips the lock once the object exists, and the
    // re-check under the lock stops two threads from each building one.
    if (_actionsDao != null) {
      return _actionsDao;
    } else {
      synchronized(this) {
        if(_actionsDao == null) {
          _actionsDao = new ActionsDao_Impl(this);
        }
        return _actionsDao;
      }
    }
  }

  @Override
  public BuyDao buys() {
    // Same lazy pattern as actions(): one BuyDao_Impl per database instance.
    if (_buyDao != null) {
      return _buyDao;
    } else {
      synchronized(this) {
        if(_buyDao == null) {
          _buyDao = new BuyDao_Impl(this);
        }
        return _buyDao;
      }
    }
  }

  @Override
  public LiveDao live() {
    // Same lazy pattern: at most one LiveDao_Impl is ever assigned to this database.
    if (_liveDao != null) {
      return _liveDao;
    } else {
      synchronized(this) {
        if(_liveDao == null) {
          _liveDao = new LiveDao_Impl(this);
        }
        return _liveDao;
      }
    }
  }

  @Override
  public CommerceDao commerces() {
    // Same lazy pattern: the commerce table added by migration 1 to 2 is reached through this
    // single instance.
    if (_commerceDao != null) {
      return _commerceDao;
    } else {
      synchronized(this) {
        if(_commerceDao == null) {
          _commerceDao = new CommerceDao_Impl(this);
        }
        return _commerceDao;
      }
    }
  }

  @Override
  public PropertyDao property() {
    // Same lazy pattern for the property table that migration 2 to 3 introduced.
    if (_propertyDao != null) {
      return _propertyDao;
    } else {
      synchronized(this) {
        if(_propertyDao == null) {
          _propertyDao = new PropertyDao_Impl(this);
        }
        return _propertyDao;
      }
    }
  }
}
