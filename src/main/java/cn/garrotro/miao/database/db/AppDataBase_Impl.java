/*
 * Implements the database declared by AppDataBase: an open helper that creates, migrates and
 * validates the schema, an invalidation tracker over the three tables, a method that empties them,
 * and DAOs built on demand. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks Room
 * invokes when the file is created, opened or migrated. The first hash string passed with the
 * delegate is the one written into room_master_table, and Room compares the two on later opens.
 * Each DAO getter builds its DAO once under this instance's monitor and caches it in a volatile
 * field.
 */
package cn.garrotro.miao.database.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.garrotro.miao.database.dao.AiChatMsgDao;
import cn.garrotro.miao.database.dao.AiChatMsgDao_Impl;
import cn.garrotro.miao.database.dao.SearchCircleKeyDao;
import cn.garrotro.miao.database.dao.SearchCircleKeyDao_Impl;
import cn.garrotro.miao.database.dao.UserDao;
import cn.garrotro.miao.database.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Volatile, so a DAO that one thread stores is seen fully built by threads that read it outside
  // the lock; the two fields below work the same way.
  private volatile UserDao _userDao;

  private volatile SearchCircleKeyDao _searchCircleKeyDao;

  private volatile AiChatMsgDao _aiChatMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 here must equal the @Database version. A new file goes through createAllTables,
    // and an older file goes through the registered migrations followed by validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // profile_id is the primary key, so the table holds at most one row per profile. Columns
        // marked NOT NULL cannot hold null, while TEXT columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_user` (`token` TEXT, `profile_id` INTEGER NOT NULL, `nickname` TEXT, `real_name` TEXT, `account_name` TEXT, `mobile` TEXT, `email` TEXT, `headpic` TEXT, `sex` INTEGER NOT NULL, `medical_insurance` INTEGER NOT NULL, `profession` INTEGER NOT NULL, `marital_status` INTEGER NOT NULL, `education_levels` INTEGER NOT NULL, `reduce_weight_type` INTEGER NOT NULL, `age` INTEGER NOT NULL, `birth` TEXT, `height` INTEGER NOT NULL, `weight` REAL NOT NULL, `score` INTEGER NOT NULL, `expire_score` INTEGER NOT NULL, `experience` INTEGER NOT NULL, `level` TEXT, `sign_flag` INTEGER NOT NULL, `is_new_user` INTEGER NOT NULL, `health_score` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `member_level` INTEGER NOT NULL, `level_name` TEXT, `reg_time` INTEGER NOT NULL, `ent_subsidy_balance` INTEGER NOT NULL, `subsidy_balance` INTEGER NOT NULL, `enterprise_name` TEXT, `enterprise_id` INTEGER NOT NULL, `id_card` TEXT, `wallet_balance` INTEGER NOT NULL, `box_unrecieved` INTEGER NOT NULL, `report_unread` INTEGER NOT NULL, `exam_unread` INTEGER NOT NULL, `coupon_count` INTEGER NOT NULL, `isCompleteEvaluation` INTEGER NOT NULL, `isBindWeChat` INTEGER NOT NULL, `isSetPassword` INTEGER NOT NULL, `identifyStatus` INTEGER NOT NULL, PRIMARY KEY(`profile_id`))");
        // The search text itself is the primary key, so a given keys string appears in at most one
        // row, and time is a plain NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_search_circle_keys` (`time` INTEGER NOT NULL, `keys` TEXT NOT NULL, PRIMARY KEY(`keys`))");
        // time is an AUTOINCREMENT integer key, so each message row has a distinct time value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_ai_chat_msg` (`time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `type` INTEGER NOT NULL, `imgUrl` TEXT, `calori` TEXT, `profileId` INTEGER NOT NULL)");
        // Room keeps its schema identity in this table, in the single row with the fixed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f1239b384c248902cc6c5a17438eeb4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables. room_master_table is left in place, and
        // createAllTables rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `cache_user`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_search_circle_keys`");
        _db.execSQL("DROP TABLE IF EXISTS `cache_ai_chat_msg`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the builder. getInstance adds none, so the list may
        // be null or empty, and the loop then does nothing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored before the tracker and the callbacks run, because they
        // work through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration SQL runs against the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the migrated file. The last Column argument is the column's position in the primary
        // key, and 0 means the column is not part of the key. The map is sized for the 43 columns
        // put below.
        final HashMap<String, TableInfo.Column> _columnsCacheUser = new HashMap<String, TableInfo.Column>(43);
        _columnsCacheUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        // Position 1 marks profile_id as the only key column, matching PRIMARY KEY(`profile_id`)
        // in createAllTables.
        _columnsCacheUser.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 1));
        _columnsCacheUser.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsCacheUser.put("real_name", new TableInfo.Column("real_name", "TEXT", false, 0));
        _columnsCacheUser.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0));
        _columnsCacheUser.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsCacheUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsCacheUser.put("headpic", new TableInfo.Column("headpic", "TEXT", false, 0));
        _columnsCacheUser.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsCacheUser.put("medical_insurance", new TableInfo.Column("medical_insurance", "INTEGER", true, 0));
        _columnsCacheUser.put("profession", new TableInfo.Column("profession", "INTEGER", true, 0));
        _columnsCacheUser.put("marital_status", new TableInfo.Column("marital_status", "INTEGER", true, 0));
        _columnsCacheUser.put("education_levels", new TableInfo.Column("education_levels", "INTEGER", true, 0));
        _columnsCacheUser.put("reduce_weight_type", new TableInfo.Column("reduce_weight_type", "INTEGER", true, 0));
        _columnsCacheUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsCacheUser.put("birth", new TableInfo.Column("birth", "TEXT", false, 0));
        _columnsCacheUser.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsCacheUser.put("weight", new TableInfo.Column("weight", "REAL", true, 0));
        _columnsCacheUser.put("score", new TableInfo.Column("score", "INTEGER", true, 0));
        _columnsCacheUser.put("expire_score", new TableInfo.Column("expire_score", "INTEGER", true, 0));
        _columnsCacheUser.put("experience", new TableInfo.Column("experience", "INTEGER", true, 0));
        _columnsCacheUser.put("level", new TableInfo.Column("level", "TEXT", false, 0));
        _columnsCacheUser.put("sign_flag", new TableInfo.Column("sign_flag", "INTEGER", true, 0));
        _columnsCacheUser.put("is_new_user", new TableInfo.Column("is_new_user", "INTEGER", true, 0));
        _columnsCacheUser.put("health_score", new TableInfo.Column("health_score", "INTEGER", true, 0));
        _columnsCacheUser.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0));
        _columnsCacheUser.put("member_level", new TableInfo.Column("member_level", "INTEGER", true, 0));
        _columnsCacheUser.put("level_name", new TableInfo.Column("level_name", "TEXT", false, 0));
        _columnsCacheUser.put("reg_time", new TableInfo.Column("reg_time", "INTEGER", true, 0));
        _columnsCacheUser.put("ent_subsidy_balance", new TableInfo.Column("ent_subsidy_balance", "INTEGER", true, 0));
        _columnsCacheUser.put("subsidy_balance", new TableInfo.Column("subsidy_balance", "INTEGER", true, 0));
        _columnsCacheUser.put("enterprise_name", new TableInfo.Column("enterprise_name", "TEXT", false, 0));
        _columnsCacheUser.put("enterprise_id", new TableInfo.Column("enterprise_id", "INTEGER", true, 0));
        _columnsCacheUser.put("id_card", new TableInfo.Column("id_card", "TEXT", false, 0));
        _columnsCacheUser.put("wallet_balance", new TableInfo.Column("wallet_balance", "INTEGER", true, 0));
        _columnsCacheUser.put("box_unrecieved", new TableInfo.Column("box_unrecieved", "INTEGER", true, 0));
        _columnsCacheUser.put("report_unread", new TableInfo.Column("report_unread", "INTEGER", true, 0));
        _columnsCacheUser.put("exam_unread", new TableInfo.Column("exam_unread", "INTEGER", true, 0));
        _columnsCacheUser.put("coupon_count", new TableInfo.Column("coupon_count", "INTEGER", true, 0));
        _columnsCacheUser.put("isCompleteEvaluation", new TableInfo.Column("isCompleteEvaluation", "INTEGER", true, 0));
        _columnsCacheUser.put("isBindWeChat", new TableInfo.Column("isBindWeChat", "INTEGER", true, 0));
        _columnsCacheUser.put("isSetPassword", new TableInfo.Column("isSetPassword", "INTEGER", true, 0));
        _columnsCacheUser.put("identifyStatus", new TableInfo.Column("identifyStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheUser = new TableInfo("cache_user", _columnsCacheUser, _foreignKeysCacheUser, _indicesCacheUser);
        // Reads the real table's columns, foreign keys and indices from the opened file so they
        // can be compared with the expected shape.
        final TableInfo _existingCacheUser = TableInfo.read(_db, "cache_user");
        // Any difference in column name, type, nullability or key position fails the open with
        // this exception, which prints both shapes. A user table left unchanged since version 1
        // passes this check.
        if (! _infoCacheUser.equals(_existingCacheUser)) {
          throw new IllegalStateException("Migration didn't properly handle cache_user(cn.garrotro.miao.database.model.CacheUser).\n"
                  + " Expected:\n" + _infoCacheUser + "\n"
                  + " Found:\n" + _existingCacheUser);
        }
        final HashMap<String, TableInfo.Column> _columnsCacheSearchCircleKeys = new HashMap<String, TableInfo.Column>(2);
        _columnsCacheSearchCircleKeys.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        // Here keys is the key column at position 1, and time is not part of the key.
        _columnsCacheSearchCircleKeys.put("keys", new TableInfo.Column("keys", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheSearchCircleKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheSearchCircleKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheSearchCircleKeys = new TableInfo("cache_search_circle_keys", _columnsCacheSearchCircleKeys, _foreignKeysCacheSearchCircleKeys, _indicesCacheSearchCircleKeys);
        final TableInfo _existingCacheSearchCircleKeys = TableInfo.read(_db, "cache_search_circle_keys");
        if (! _infoCacheSearchCircleKeys.equals(_existingCacheSearchCircleKeys)) {
          throw new IllegalStateException("Migration didn't properly handle cache_search_circle_keys(cn.garrotro.miao.database.model.CacheSearchCIrcleKeys).\n"
                  + " Expected:\n" + _infoCacheSearchCircleKeys + "\n"
                  + " Found:\n" + _existingCacheSearchCircleKeys);
        }
        final HashMap<String, TableInfo.Column> _columnsCacheAiChatMsg = new HashMap<String, TableInfo.Column>(6);
        // migration1To2 must produce exactly these six columns with time as the key. For example,
        // if its SQL left out NOT NULL on profileId, the found column would be nullable, equals
        // would return false, and the open would throw.
        _columnsCacheAiChatMsg.put("time", new TableInfo.Column("time", "INTEGER", true, 1));
        _columnsCacheAiChatMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsCacheAiChatMsg.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsCacheAiChatMsg.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsCacheAiChatMsg.put("calori", new TableInfo.Column("calori", "TEXT", false, 0));
        _columnsCacheAiChatMsg.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCacheAiChatMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCacheAiChatMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCacheAiChatMsg = new TableInfo("cache_ai_chat_msg", _columnsCacheAiChatMsg, _foreignKeysCacheAiChatMsg, _indicesCacheAiChatMsg);
        final TableInfo _existingCacheAiChatMsg = TableInfo.read(_db, "cache_ai_chat_msg");
        if (! _infoCacheAiChatMsg.equals(_existingCacheAiChatMsg)) {
          throw new IllegalStateException("Migration didn't properly handle cache_ai_chat_msg(cn.garrotro.miao.database.model.CacheAichatMsg).\n"
                  + " Expected:\n" + _infoCacheAiChatMsg + "\n"
                  + " Found:\n" + _existingCacheAiChatMsg);
        }
      }

      // Nothing needs to run after the migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "9f1239b384c248902cc6c5a17438eeb4", "f301956c518266bff0f2dfb4257baaaf");
    // Builds the SQLite configuration under the name Room was given, with the callback above
    // receiving the create, open and migrate events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration. getInstance sets none, so the library
    // default is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only the three entity
    // tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache_user","cache_search_circle_keys","cache_ai_chat_msg");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, the checkpoint and the VACUUM
    // all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cache_user`");
      _db.execSQL("DELETE FROM `cache_search_circle_keys`");
      _db.execSQL("DELETE FROM `cache_ai_chat_msg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full checkpoint moves the write-ahead log into the main
      // file, so VACUUM can then reclaim the freed pages. VACUUM cannot run inside a transaction,
      // so it is skipped when the caller still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // The fast path returns the cached DAO without locking. The second null check under the lock
    // stops two racing threads from each building one. All three getters lock on this same object,
    // so first-time creation of different DAOs is serialised.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        // Returning inside the lock makes the caller get the value this thread stored or saw
        // there.
        return _userDao;
      }
    }
  }

  @Override
  public SearchCircleKeyDao searchCircleKeyDao() {
    if (_searchCircleKeyDao != null) {
      return _searchCircleKeyDao;
    } else {
      synchronized(this) {
        if(_searchCircleKeyDao == null) {
          _searchCircleKeyDao = new SearchCircleKeyDao_Impl(this);
        }
        return _searchCircleKeyDao;
      }
    }
  }

  @Override
  public AiChatMsgDao aiChatMsgDao() {
    if (_aiChatMsgDao != null) {
      return _aiChatMsgDao;
    } else {
      synchronized(this) {
        if(_aiChatMsgDao == null) {
          _aiChatMsgDao = new AiChatMsgDao_Impl(this);
        }
        return _aiChatMsgDao;
      }
    }
  }
}
