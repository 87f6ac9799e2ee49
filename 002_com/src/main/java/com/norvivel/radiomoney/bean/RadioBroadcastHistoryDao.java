/*
 * Maps RadioBroadcastHistory to the four-column RADIO_BROADCAST_HISTORY table for greenDAO.
 * AbstractDao calls bindValues to fill its prepared insert and update statements, and calls
 * readKey and readEntity to turn cursor rows back into entities. One column order ties these
 * together: the Property ordinals, the createTable column list, the 1-based bind indexes and the
 * 0-based cursor offsets all follow id, isRadio, lastTimeStamp, lastTime. A column that is added
 * or moved must therefore change in each of them. A null id is left unbound so SQLite picks the
 * row id, and updateKeyAfterInsert then writes that id back into the entity.
 */
package com.norvivel.radiomoney.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * DAO for table "RADIO_BROADCAST_HISTORY".
 */
public class RadioBroadcastHistoryDao extends AbstractDao<RadioBroadcastHistory, Long> {

    public static final String TABLENAME = "RADIO_BROADCAST_HISTORY";

    /**
     * Properties of entity RadioBroadcastHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset that readKey uses, and true marks this property as the
         * primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsRadio = new Property(1, boolean.class, "isRadio", false, "IS_RADIO");
        public final static Property LastTimeStamp = new Property(2, long.class, "lastTimeStamp", false, "LAST_TIME_STAMP");
        public final static Property LastTime = new Property(3, long.class, "lastTime", false, "LAST_TIME");
    }


    public RadioBroadcastHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing harmful on a database that already has
        // the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RADIO_BROADCAST_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_RADIO\" INTEGER NOT NULL ," + // 1: isRadio
                "\"LAST_TIME_STAMP\" INTEGER NOT NULL ," + // 2: lastTimeStamp
                "\"LAST_TIME\" INTEGER NOT NULL );"); // 3: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RADIO_BROADCAST_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RadioBroadcastHistory entity) {
        // The statement is reused across entities, so without this clear a null id would keep the
        // previous entity's id at index 1, and the insert would collide with that row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0, and readEntity turns
        // any nonzero value back into true.
        stmt.bindLong(2, entity.getIsRadio() ? 1L: 0L);
        stmt.bindLong(3, entity.getLastTimeStamp());
        stmt.bindLong(4, entity.getLastTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RadioBroadcastHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RadioBroadcastHistory readEntity(Cursor cursor, int offset) {
        RadioBroadcastHistory entity = new RadioBroadcastHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isRadio
            cursor.getLong(offset + 2), // lastTimeStamp
            cursor.getLong(offset + 3) // lastTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RadioBroadcastHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsRadio(cursor.getShort(offset + 1) != 0);
        entity.setLastTimeStamp(cursor.getLong(offset + 2));
        entity.setLastTime(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(RadioBroadcastHistory entity, long rowId) {
        // After an insert with a null id, the row id SQLite chose (say 7) becomes the entity's id,
        // so a later update or delete of the same object finds row 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RadioBroadcastHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RadioBroadcastHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
