/*
 * Room data-access contract for the statistic_buy table: batch writes that replace on conflict and
 * return row ids, update and delete keyed by primary key, and a newest-first read filtered by
 * failed_type.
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

import stat.BuyRecord;

@Dao
public interface BuyDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long[] insert(BuyRecord... buyItems);

  @Update
  void update(BuyRecord... buyItems);

  @Delete
  void delete(BuyRecord... buyItems);

  @Query("SELECT * FROM  statistic_buy WHERE failed_type IN(:types) ORDER BY _id DESC LIMIT :count")
  List<BuyRecord> getBuys(int count, Set<Integer> types);
}
