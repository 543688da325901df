/*
 * Room data access interface for the cached user record: insert with replace on conflict, plain
 * update and delete, and a single-row lookup by profile id.
 */
package cn.garrotro.miao.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.garrotro.miao.database.model.CacheUser;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CacheUser user);

    @Update
    void update(CacheUser users);

    @Delete
    void delete(CacheUser user);

    /**
     * LIMIT 1 returns just one match even if several rows share the id, and the return is a plain
     * object, not an Observable, so this call blocks the caller.
     */
    @Query("SELECT * FROM cache_user WHERE  profile_id LIKE :profileId LIMIT 1")
     CacheUser findByid(long profileId);
}
