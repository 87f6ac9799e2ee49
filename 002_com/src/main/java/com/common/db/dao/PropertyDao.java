package com.common.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.common.db.bean.PropertyItem;

import java.util.List;
import java.util.Set;

/**
 * Room DAO for the statistic_property table; unlike the other DAOs, it returns the oldest rows
 * first.
 */
@Dao
public interface PropertyDao {

  /**
   * REPLACE overwrites a row with the same id; an id of 0 makes SQLite assign a new one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long[] insert(PropertyItem... lost);

  @Delete
  void delete(PropertyItem... lost);

  @Update
  void update(PropertyItem... lost);

  /**
   * ASC order hands the oldest rows out first; an empty types set returns nothing.
   */
  @Query("SELECT * FROM  statistic_property WHERE failed_type IN (:types) ORDER BY _id ASC LIMIT :count")
  List<PropertyItem> getProperty(int count, Set<Integer> types);
}
