/*
 * Declares the Room access methods for PropertyRecord rows in statistic_property. It has a batch
 * insert that replaces on conflict, a batch delete, a batch update, and a filtered query.
 */
package com.common.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;
import java.util.Set;

import stat.PropertyRecord;

@Dao
public interface PropertyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(PropertyRecord... propertyItems);

    @Delete
    void delete(PropertyRecord... propertyItems);

    @Update
    void update(PropertyRecord... propertyItems);

    /**
     * Returns up to count rows whose failed_type is in types, oldest _id first.
     */
    @Query("SELECT * FROM  statistic_property WHERE failed_type IN (:types) ORDER BY _id ASC LIMIT :count")
    List<PropertyRecord> getProperty(int count, Set<Integer> types);
}
