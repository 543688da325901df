/*
 * Room entity for cache_search_circle_keys, keyed by the non-null keys text, so each distinct
 * search text has one row; time is a plain column.
 */
package cn.garrotro.miao.database.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cache_search_circle_keys")
public class CacheSearchCIrcleKeys {

  public CacheSearchCIrcleKeys(long time, @NonNull String keys) {
    this.time = time;
    this.keys = keys;
  }
  public long time;
  @PrimaryKey
  @NonNull
  public String keys;

}
