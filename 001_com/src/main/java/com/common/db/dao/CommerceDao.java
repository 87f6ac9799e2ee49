/*
 * Declares the Room operations on statistic_commerce: a replacing batch insert that returns the
 * new row ids, batch update and delete matched by _id, and a read of the newest rows whose
 * failed_type is in a given set.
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

import stat.CommerceRecord;

@Dao
public interface CommerceDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long[] insert(CommerceRecord... commerceItems);

  @Update
  void update(CommerceRecord... commerceItems);

  @Delete
  void delete(CommerceRecord... commerceItems);

  @Query("SELECT * FROM  statistic_commerce WHERE failed_type IN(:types) ORDER BY _id DESC LIMIT :count")
  List<CommerceRecord> getCommerces(int count, Set<Integer> types);
}
