/*
 * Writes three recent-search keys through the DAO, one of them twice, and reads them back to check
 * that there is one row per key and the newest comes first.
 */
package cn.garrotro.miao.database;

import cn.garrotro.miao.database.dao.SearchCircleKeyDao;
import cn.garrotro.miao.database.db.AppDataBase;
import cn.garrotro.miao.database.model.CacheSearchCIrcleKeys;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDataBaseTest {

    /** Recent circle searches: a repeated key keeps one row with its new time, newest first. */
    @Test
    public void searchKeysComeBackNewestFirstOneRowAKey() {
        SearchCircleKeyDao dao = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).searchCircleKeyDao();
        // The writes run on an io thread, and blockingAwait holds the test until all three are
        // stored before the query.
        Completable.fromAction(() -> {
            // Clearing first keeps rows left by other runs in the same database out of the counts.
            dao.clear();
            dao.insert(new CacheSearchCIrcleKeys(1, "血压"));
            dao.insert(new CacheSearchCIrcleKeys(2, "跑步"));
            // Same key as time 1 with the later time 3. The expected result is a single row for
            // this key carrying 3, not two rows.
            dao.insert(new CacheSearchCIrcleKeys(3, "血压"));
        }).subscribeOn(Schedulers.io()).blockingAwait();

        // blockingFirst takes only the first emission of the query stream. With limit 10, both
        // distinct keys fit.
        List<CacheSearchCIrcleKeys> keys = dao.findLimit(10).blockingFirst();
        assertEquals(2, keys.size());
        assertEquals("血压", keys.get(0).keys);
        // Trace: 血压 at 3 beats 跑步 at 2, so it leads, and it shows the new time rather than 1.
        assertEquals(3, keys.get(0).time);
        assertEquals("跑步", keys.get(1).keys);
    }
}
