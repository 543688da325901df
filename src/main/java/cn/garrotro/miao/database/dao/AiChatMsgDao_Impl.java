/*
 * Backs AiChatMsgDao with SQLite work on a RoomDatabase. insert writes one CacheAichatMsg row
 * inside a transaction, using a reusable insertion adapter built in the constructor. find binds
 * the profile id into a pooled query and wraps it in an RxJava Observable that maps each cursor
 * row to a fresh CacheAichatMsg. Both methods share the one database handle.
 */
package cn.garrotro.miao.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.garrotro.miao.database.model.CacheAichatMsg;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AiChatMsgDao_Impl implements AiChatMsgDao {
    private final RoomDatabase __db;

    // Built once per DAO so the compiled INSERT statement can be reused across insert calls.
    private final EntityInsertionAdapter __insertionAdapterOfCacheAichatMsg;

    public AiChatMsgDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCacheAichatMsg = new EntityInsertionAdapter<CacheAichatMsg>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE swaps out any existing row whose key clashes. nullif turns a time of
                // 0 into NULL before storing, and any other time is stored as given.
                return "INSERT OR REPLACE INTO `cache_ai_chat_msg`(`time`,`content`,`type`,`imgUrl`,`calori`,`profileId`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheAichatMsg value) {
                // Bind positions 1 to 6 must follow the column order in the INSERT text above;
                // reordering either side would write values into the wrong columns.
                stmt.bindLong(1, value.time);
                // Nullable string fields are bound as SQL NULL, because bindString would not
                // accept a null value.
                if (value.content == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.content);
                }
                stmt.bindLong(3, value.type);
                if (value.imgUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.imgUrl);
                }
                if (value.calori == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.calori);
                }
                stmt.bindLong(6, value.profileId);
            }
        };
    }

    @Override
    public void insert(CacheAichatMsg caches) {
        // Fails fast if called from inside a suspending transaction, where this blocking call
        // could run on the wrong thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row is committed only if setTransactionSuccessful runs; an exception here skips
            // it, so endTransaction rolls the insert back.
            __insertionAdapterOfCacheAichatMsg.insert(caches);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Observable<List<CacheAichatMsg>> find(long prfileid) {
        final String _sql = "SELECT * FROM cache_ai_chat_msg WHERE profileId LIKE ? ORDER BY time DESC LIMIT 10";
        // Borrows a pooled query object with one argument slot, and it stays bound for the
        // Observable's whole life.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, prfileid);
        // Room runs the callable when the Observable is subscribed and again each time the
        // cache_ai_chat_msg table is reported changed, so every insert makes subscribers receive a
        // fresh list.
        return RxRoom.createObservable(__db, false, new String[]{"cache_ai_chat_msg"}, new Callable<List<CacheAichatMsg>>() {
            @Override
            public List<CacheAichatMsg> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once per query, and a missing column
                    // throws instead of reading the wrong data.
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
                    final int _cursorIndexOfCalori = CursorUtil.getColumnIndexOrThrow(_cursor, "calori");
                    final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
                    // The capacity is presized to the row count, at most ten here because of the
                    // LIMIT.
                    final List<CacheAichatMsg> _result = new ArrayList<CacheAichatMsg>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CacheAichatMsg _item;
                        _item = new CacheAichatMsg();
                        _item.time = _cursor.getLong(_cursorIndexOfTime);
                        _item.content = _cursor.getString(_cursorIndexOfContent);
                        _item.type = _cursor.getInt(_cursorIndexOfType);
                        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        _item.calori = _cursor.getString(_cursorIndexOfCalori);
                        _item.profileId = _cursor.getLong(_cursorIndexOfProfileId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if mapping throws, but the statement is kept for
                    // later re-runs.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is handed back only when the callable is garbage collected,
                // because every emission re-runs the same bound statement.
                _statement.release();
            }
        });
    }
}
