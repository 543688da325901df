/*
 * Room data access interface for recent circle-search keywords: it lists the newest entries,
 * inserts or replaces one, deletes one by its keys value, or clears them all.
 */
package cn.garrotro.miao.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.garrotro.miao.database.model.CacheSearchCIrcleKeys;

import io.reactivex.Observable;

import java.util.List;

@Dao
public interface SearchCircleKeyDao {
    /**
     * The limit is bound as a parameter. A limit of 0 yields an empty list, and in SQLite a
     * negative limit means no cap.
     */
    @Query("SELECT * FROM cache_search_circle_keys ORDER BY time DESC LIMIT (:limit) ")
    Observable<List<CacheSearchCIrcleKeys>> findLimit(int limit);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CacheSearchCIrcleKeys cacheSearchCIrcleKeys);

    /**
     * Returns the number of rows removed, which is 0 when no row matches.
     */
    @Delete
    int delete(CacheSearchCIrcleKeys cacheSearchCIrcleKeys);

    @Query("DELETE FROM cache_search_circle_keys")
    void clear();
}
