/*
 * Maps RadioStation to the RADIO_STATION table for greenDAO, with RADIO_ID as an INTEGER PRIMARY
 * KEY holding the station id. bindValues writes an entity into the statement greenDAO prepares for
 * an insert or update, and readEntity builds or refills an entity from a cursor row.
 * updateKeyAfterInsert copies back the row id SQLite chose when no id was given. The six columns
 * keep one order in Properties, createTable, the bind indexes (1 to 6) and the cursor offsets
 * (offset + 0 to offset + 5), so changing one without the others shifts every later field. Every
 * column except COUNT may be NULL, and each nullable field is bound or read only when a value is
 * present.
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
 * DAO for table "RADIO_STATION".
 */
public class RadioStationDao extends AbstractDao<RadioStation, Long> {

    public static final String TABLENAME = "RADIO_STATION";

    /**
     * Properties of entity RadioStation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the other two tables here, the key column is named RADIO_ID rather than _id, so
         * raw SQL and queries against this table must use that name.
         */
        public final static Property RadioId = new Property(0, Long.class, "radioId", true, "RADIO_ID");
        public final static Property Channel = new Property(1, String.class, "channel", false, "CHANNEL");
        public final static Property Count = new Property(2, long.class, "count", false, "COUNT");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Stored as a plain nullable INTEGER with no foreign-key constraint in createTable, so
         * nothing stops it from naming a tab that is not stored.
         */
        public final static Property RadioTabId = new Property(5, Long.class, "radioTabId", false, "RADIO_TAB_ID");
    }


    public RadioStationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RADIO_STATION\" (" + //
                "\"RADIO_ID\" INTEGER PRIMARY KEY ," + // 0: radioId
                "\"CHANNEL\" TEXT," + // 1: channel
                "\"COUNT\" INTEGER NOT NULL ," + // 2: count
                "\"COVER\" TEXT," + // 3: cover
                "\"NAME\" TEXT," + // 4: name
                "\"RADIO_TAB_ID\" INTEGER);"); // 5: radioTabId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RADIO_STATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RadioStation entity) {
        // Each nullable field below is skipped when it is null, and only this clear makes its
        // parameter NULL. Without it, a station with no name, bound right after one named "X",
        // would be stored as "X".
        stmt.clearBindings();

        Long radioId = entity.getRadioId();
        if (radioId != null) {
            stmt.bindLong(1, radioId);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(2, channel);
        }
        // count is a primitive, so it is always bound and its NOT NULL column never receives NULL;
        // an unset count is stored as 0.
        stmt.bindLong(3, entity.getCount());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        Long radioTabId = entity.getRadioTabId();
        if (radioTabId != null) {
            stmt.bindLong(6, radioTabId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RadioStation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RadioStation readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order. With offset 3, as when these columns
        // start partway into a wider row, radioTabId is read from column 8.
        RadioStation entity = new RadioStation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // radioId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channel
            cursor.getLong(offset + 2), // count
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // radioTabId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RadioStation entity, int offset) {
        // Refills an existing instance in place, field by field, using the same offsets as the
        // constructor path.
        entity.setRadioId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getLong(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRadioTabId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(RadioStation entity, long rowId) {
        entity.setRadioId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RadioStation entity) {
        if(entity != null) {
            return entity.getRadioId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RadioStation entity) {
        return entity.getRadioId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
