/*
 * Stores typed records as JSON strings, one SharedPreferences file per bucket. with() keeps the
 * application context, and using() fixes the record type. The returned Query collects bucket, id
 * and filter through chained setters before save or retrieve runs. save writes to the entity's own
 * bucket. retrieve reads the query's bucket, parses each stored value back into the type and hands
 * the kept records to the callback in one call on the calling thread.
 */
package cn.garrotro.brisavan.sport.simplenosql;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 本地记录：每个桶一个 SharedPreferences 文件，记录内容以 JSON 存在自己的 id 下。
 * NoSQL.with(context).using(类型).bucketId(桶)[.entityId(id)][.filter(筛选)].retrieve(回调)，
 * 或 .save(记录)。取出的记录按 id 排序。
 */
public class NoSQL {
    /**
     * Each bucket's file name is this prefix plus the bucket id, e.g. bucket "run" is stored in
     * simplenosql_run.
     */
    private static final String PREFIX = "simplenosql_";
    /**
     * One Gson instance serves every query, both for writing and for parsing.
     */
    private static final Gson GSON = new Gson();

    private final Context context;

    private NoSQL(Context context) {
        // Only the application context is kept, so a NoSQL or Query can outlive the activity that
        // made it without holding on to that activity.
        this.context = context.getApplicationContext();
    }

    public static NoSQL with(Context context) {
        return new NoSQL(context);
    }

    public <T> Query<T> using(Class<T> type) {
        return new Query<>(context, type);
    }

    public static class Query<T> {
        private final Context context;
        private final Class<T> type;
        private String bucketId;
        private String entityId;
        private DataFilter<T> filter;

        Query(Context context, Class<T> type) {
            this.context = context;
            this.type = type;
        }

        public Query<T> bucketId(String bucketId) {
            this.bucketId = bucketId;
            return this;
        }

        public Query<T> entityId(String entityId) {
            this.entityId = entityId;
            return this;
        }

        public Query<T> filter(DataFilter<T> filter) {
            this.filter = filter;
            return this;
        }

        private SharedPreferences prefs(String bucket) {
            return context.getSharedPreferences(PREFIX + bucket, Context.MODE_PRIVATE);
        }

        public void save(NoSQLEntity<T> entity) {
            // The bucket comes from the entity, not from bucketId. commit writes synchronously,
            // and a record already stored under the same id is overwritten.
            prefs(entity.getBucket()).edit().putString(entity.getId(), GSON.toJson(entity.getData())).commit();
        }

        public void retrieve(RetrievalCallback<T> callback) {
            List<NoSQLEntity<T>> results = new ArrayList<>();
            // Copying into a TreeMap orders records by id as strings, so "10" comes before "9".
            // bucketId must be set first, because a null one makes the file name simplenosql_null.
            Map<String, ?> all = new TreeMap<>(prefs(bucketId).getAll());
            for (Map.Entry<String, ?> e : all.entrySet()) {
                // When an entity id was set, only that one key can match, so the result holds at
                // most one record.
                if (entityId != null && !entityId.equals(e.getKey())) {
                    continue;
                }
                NoSQLEntity<T> entity = new NoSQLEntity<>(bucketId, e.getKey());
                // String.valueOf turns the stored value into the JSON text that Gson parses into
                // the query's type.
                entity.setData(GSON.fromJson(String.valueOf(e.getValue()), type));
                // The filter sees each record with its data already parsed. Without a filter,
                // every parsed record is kept.
                if (filter == null || filter.isIncluded(entity)) {
                    results.add(entity);
                }
            }
            // The callback runs before retrieve returns, and gets an empty list when nothing
            // matched.
            callback.retrievedResults(results);
        }
    }
}
