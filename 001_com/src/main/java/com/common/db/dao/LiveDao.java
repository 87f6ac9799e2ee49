/*
 * Room contract for the statistic_live table: a replace-on-conflict batch insert returning row
 * ids, update and delete by _id, and a newest-first read of rows whose failed_type is in a given
 * set.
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

import stat.LiveRecord;

@Dao
public interface LiveDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long[] insert(LiveRecord... liveItems);

  @Update
  void update(LiveRecord... liveItems);

  @Delete
  void delete(LiveRecord... liveItems);

  @Query("SELECT * FROM  statistic_live WHERE failed_type IN(:types) ORDER BY _id DESC LIMIT :count")
  List<LiveRecord> getLives(int count, Set<Integer> types);
}
