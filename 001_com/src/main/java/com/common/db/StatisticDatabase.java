/*
 * Defines a Room database over five record types at schema version 3, opened at most once per
 * process through a synchronized lazy singleton. getInstance builds it against the application
 * context with two migrations that each add one table, so a file at version 1 or 2 reaches version
 * 3 by running the steps in order. The five abstract accessors hand out the data-access objects
 * for the tables.
 */
package com.common.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.common.db.dao.ActionsDao;
import com.common.db.dao.BuyDao;
import com.common.db.dao.CommerceDao;
import com.common.db.dao.LiveDao;
import com.common.db.dao.PropertyDao;

import stat.ActionRecord;
import stat.BuyRecord;
import stat.CommerceRecord;
import stat.LiveRecord;
import stat.PropertyRecord;

@Database(entities = {ActionRecord.class, BuyRecord.class, LiveRecord.class, CommerceRecord.class, PropertyRecord.class}, version = 3)
public abstract class StatisticDatabase extends RoomDatabase {

    private static final String DB = "statistic";
    // Shared by every caller once built; reads and writes happen only inside getInstance, under
    // the class lock.
    private static StatisticDatabase sInstance;

    public static synchronized StatisticDatabase getInstance(Context context) {
        if (sInstance == null) {
            // Passing the application context means the cached instance keeps that context rather
            // than the one the caller supplied.
            sInstance = Room.databaseBuilder(context.getApplicationContext(), StatisticDatabase.class, DB)
                    .addMigrations(new Migration(1, 2) {
                        @Override
                        public void migrate(@NonNull SupportSQLiteDatabase database) {
                            // Version 1 to 2 creates only the commerce table; IF NOT EXISTS lets
                            // the step run without error if the table is already there.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `statistic_commerce` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                        }
                    })
                    .addMigrations(new Migration(2, 3) {
                        @Override
                        public void migrate(@NonNull SupportSQLiteDatabase database) {
                            // Version 2 to 3 adds the property table with the same four-column
                            // layout as every other table here.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `statistic_property` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                        }
                    })
                    .build();
        }

        return sInstance;
    }

    public abstract ActionsDao actions();

    public abstract BuyDao buys();

    public abstract LiveDao live();

    public abstract CommerceDao commerces();

    public abstract PropertyDao property();
}
