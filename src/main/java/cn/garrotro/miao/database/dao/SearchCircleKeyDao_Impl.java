/*
 * Backs SearchCircleKeyDao on a RoomDatabase: an insertion adapter, a deletion adapter and a
 * shared clear statement are each built once in the constructor and reused for every call. insert,
 * delete and clear each run inside their own transaction, so a failure rolls back that single
 * change. findLimit binds the row cap into a pooled query and returns an RxJava Observable that
 * re-reads the table into CacheSearchCIrcleKeys objects whenever it changes. insert, delete and
 * clear all modify cache_search_circle_keys, the same table findLimit observes, so each committed
 * change triggers a new emission.
 */
package cn.garrotro.miao.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.garrotro.miao.database.model.CacheSearchCIrcleKeys;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchCircleKeyDao_Impl implements SearchCircleKeyDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfCacheSearchCIrcleKeys;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheSearchCIrcleKeys;

    // A single compiled DELETE reused through acquire and release, which avoids recompiling it on
    // each clear.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public SearchCircleKeyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCacheSearchCIrcleKeys = new EntityInsertionAdapter<CacheSearchCIrcleKeys>(__db) {
            @Override
            public String createQuery() {
                // Inserting an entry whose key already exists replaces the old row, which
                // refreshes its time and moves it to the front of findLimit results.
                return "INSERT OR REPLACE INTO `cache_search_circle_keys`(`time`,`keys`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheSearchCIrcleKeys value) {
                stmt.bindLong(1, value.time);
                if (value.keys == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.keys);
                }
            }
        };
        this.__deletionAdapterOfCacheSearchCIrcleKeys = new EntityDeletionOrUpdateAdapter<CacheSearchCIrcleKeys>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched only on the keys column. A null keys value binds NULL, and
                // `keys = NULL` is never true in SQL, so such a delete removes nothing.
                return "DELETE FROM `cache_search_circle_keys` WHERE `keys` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheSearchCIrcleKeys value) {
                if (value.keys == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.keys);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM cache_search_circle_keys";
                return _query;
            }
        };
    }

    @Override
    public void insert(CacheSearchCIrcleKeys cacheSearchCIrcleKeys) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCacheSearchCIrcleKeys.insert(cacheSearchCIrcleKeys);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(CacheSearchCIrcleKeys cacheSearchCIrcleKeys) {
        // Collects the row count reported by the adapter, for example 1 when one stored keyword
        // matched and 0 when none did.
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfCacheSearchCIrcleKeys.handle(cacheSearchCIrcleKeys);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it is returned to the pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public Observable<List<CacheSearchCIrcleKeys>> findLimit(int limit) {
        // Parentheses around the bound limit keep it a plain expression, and the value is bound as
        // a long from the int argument.
        final String _sql = "SELECT * FROM cache_search_circle_keys ORDER BY time DESC LIMIT (?) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        // Subscribers get the current list on subscribe and a new one after each committed change
        // to cache_search_circle_keys.
        return RxRoom.createObservable(__db, false, new String[]{"cache_search_circle_keys"}, new Callable<List<CacheSearchCIrcleKeys>>() {
            @Override
            public List<CacheSearchCIrcleKeys> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
                    final List<CacheSearchCIrcleKeys> _result = new ArrayList<CacheSearchCIrcleKeys>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CacheSearchCIrcleKeys _item;
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        final String _tmpKeys;
                        _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
                        // Unlike the chat message mapping, this entity is built through its
                        // two-argument constructor, so the argument order must stay time then
                        // keys.
                        _item = new CacheSearchCIrcleKeys(_tmpTime,_tmpKeys);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once the callable is collected, since the Observable
                // re-runs it for every emission.
                _statement.release();
            }
        });
    }
}
