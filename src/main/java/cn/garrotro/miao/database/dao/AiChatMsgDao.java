/*
 * Room data access interface for cached chat messages: it inserts single rows and streams the ten
 * newest rows for one profile id.
 */
package cn.garrotro.miao.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.garrotro.miao.database.model.CacheAichatMsg;

import io.reactivex.Observable;

import java.util.List;

@Dao
public interface AiChatMsgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CacheAichatMsg caches);

    /**
     * LIKE compares against the numeric id. Results are ordered newest time first and capped at
     * ten, so a profile with 15 rows yields only its 10 most recent.
     */
    @Query("SELECT * FROM cache_ai_chat_msg WHERE profileId LIKE :prfileid ORDER BY time DESC LIMIT 10")
    Observable<List<CacheAichatMsg>> find(long prfileid);

}
