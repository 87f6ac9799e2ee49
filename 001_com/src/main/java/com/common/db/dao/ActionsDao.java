/*
 * Room data-access contract for the statistic_actions table: batch insert that replaces on
 * conflict and returns row ids, batch update and delete matched by primary key, and a newest-first
 * read filtered by failed_type.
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

import stat.ActionRecord;

@Dao
public interface ActionsDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long[] insert(ActionRecord... actionItems);

  @Update
  void update(ActionRecord... actionItems);

  @Delete
  void delete(ActionRecord... actionItems);

  @Query("SELECT * FROM  statistic_actions WHERE failed_type IN (:types) ORDER BY _id DESC LIMIT :count")
  List<ActionRecord> getActions(int count, Set<Integer> types);
}
