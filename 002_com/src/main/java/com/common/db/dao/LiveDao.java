package com.common.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.common.db.bean.LiveItem;

import java.util.List;
import java.util.Set;

/**
 * Room DAO for the statistic_live table; it returns the newest rows first, ordered by id.
 */
@Dao
public interface LiveDao {

  /**
   * REPLACE overwrites any row that already has the same id.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long[] insert(LiveItem... lost);

  @Delete
  void delete(LiveItem... lost);

  @Update
  void update(LiveItem... lost);

  /**
   * An empty types set matches no rows.
   */
  @Query("SELECT * FROM  statistic_live WHERE failed_type IN(:types) ORDER BY _id DESC LIMIT :count")
  List<LiveItem> getLives(int count, Set<Integer> types);
}
