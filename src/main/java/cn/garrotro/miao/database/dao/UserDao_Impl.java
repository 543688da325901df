/*
 * Stores and reads CacheUser rows in the cache_user table of a Room database. The constructor
 * builds three statement adapters: insert-or-replace, delete by profile_id, and update by
 * profile_id. Each adapter pairs its SQL text with a bind method that copies entity fields into
 * numbered placeholders. insert, delete and update each run one adapter call inside a transaction
 * on the shared RoomDatabase, committing only when the call returns normally. findByid runs a
 * one-row query, resolves every column index by name, and rebuilds a CacheUser from the first row,
 * or returns null when nothing matches.
 */
package cn.garrotro.miao.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.garrotro.miao.database.model.CacheUser;

/**
 * The adapter fields are declared with raw types, so calls such as insert(user) on them are
 * unchecked; this annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * The one database that every adapter and query here runs against; each adapter is built with it
   * in the constructor, so its statements are prepared on this database.
   */
  private final RoomDatabase __db;

  /**
   * Backs insert(); its INSERT OR REPLACE means a row that clashes on a unique or primary key is
   * replaced instead of raising a constraint error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCacheUser;

  /**
   * Backs delete(); it matches rows by profile_id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheUser;

  /**
   * Backs update(); it rewrites every column of the row whose profile_id matches.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCacheUser;

  /**
   * Only builds the adapters; no statement is prepared or run until one of the DAO methods uses an
   * adapter.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheUser = new EntityInsertionAdapter<CacheUser>(__db) {
      @Override
      public String createQuery() {
        // The column list has 43 names and VALUES has 43 placeholders, numbered 1 to 43 in the
        // same order that bind() below uses, so adding or moving a column means changing the list,
        // the placeholders and the bind indices together.
        return "INSERT OR REPLACE INTO `cache_user`(`token`,`profile_id`,`nickname`,`real_name`,`account_name`,`mobile`,`email`,`headpic`,`sex`,`medical_insurance`,`profession`,`marital_status`,`education_levels`,`reduce_weight_type`,`age`,`birth`,`height`,`weight`,`score`,`expire_score`,`experience`,`level`,`sign_flag`,`is_new_user`,`health_score`,`stars`,`member_level`,`level_name`,`reg_time`,`ent_subsidy_balance`,`subsidy_balance`,`enterprise_name`,`enterprise_id`,`id_card`,`wallet_balance`,`box_unrecieved`,`report_unread`,`exam_unread`,`coupon_count`,`isCompleteEvaluation`,`isBindWeChat`,`isSetPassword`,`identifyStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheUser value) {
        // String fields are checked and bound as SQL NULL when unset, because the statement needs
        // an explicit NULL. The numeric fields are bound directly without a check.
        if (value.token == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.token);
        }
        // profile_id sits at position 2 here, and it is also the value the delete and update
        // adapters use to find the row.
        stmt.bindLong(2, value.profile_id);
        if (value.nickname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nickname);
        }
        if (value.real_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.real_name);
        }
        if (value.account_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.account_name);
        }
        if (value.mobile == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mobile);
        }
        if (value.email == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.email);
        }
        if (value.headpic == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.headpic);
        }
        stmt.bindLong(9, value.sex);
        stmt.bindLong(10, value.medical_insurance);
        stmt.bindLong(11, value.profession);
        stmt.bindLong(12, value.marital_status);
        stmt.bindLong(13, value.education_levels);
        stmt.bindLong(14, value.reduce_weight_type);
        stmt.bindLong(15, value.age);
        if (value.birth == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.birth);
        }
        stmt.bindLong(17, value.height);
        // weight is the only column bound as a double; findByid reads it back with getDouble, so
        // the two must stay in step if its type changes.
        stmt.bindDouble(18, value.weight);
        stmt.bindLong(19, value.score);
        stmt.bindLong(20, value.expire_score);
        stmt.bindLong(21, value.experience);
        if (value.level == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.level);
        }
        stmt.bindLong(23, value.sign_flag);
        stmt.bindLong(24, value.is_new_user);
        stmt.bindLong(25, value.health_score);
        stmt.bindLong(26, value.stars);
        stmt.bindLong(27, value.member_level);
        if (value.level_name == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.level_name);
        }
        stmt.bindLong(29, value.reg_time);
        stmt.bindLong(30, value.ent_subsidy_balance);
        stmt.bindLong(31, value.subsidy_balance);
        if (value.enterprise_name == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.enterprise_name);
        }
        stmt.bindLong(33, value.enterprise_id);
        if (value.id_card == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.id_card);
        }
        stmt.bindLong(35, value.wallet_balance);
        stmt.bindLong(36, value.box_unrecieved);
        stmt.bindLong(37, value.report_unread);
        stmt.bindLong(38, value.exam_unread);
        stmt.bindLong(39, value.coupon_count);
        stmt.bindLong(40, value.isCompleteEvaluation);
        stmt.bindLong(41, value.isBindWeChat);
        stmt.bindLong(42, value.isSetPassword);
        stmt.bindLong(43, value.identifyStatus);
      }
    };
    // Only profile_id is bound, so every other field of the passed object is ignored. A CacheUser
    // holding just the right profile_id is enough to remove the row.
    this.__deletionAdapterOfCacheUser = new EntityDeletionOrUpdateAdapter<CacheUser>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given profile_id, the statement affects zero rows and completes
        // without an error.
        return "DELETE FROM `cache_user` WHERE `profile_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheUser value) {
        stmt.bindLong(1, value.profile_id);
      }
    };
    this.__updateAdapterOfCacheUser = new EntityDeletionOrUpdateAdapter<CacheUser>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement and throw, which leaves the
        // enclosing transaction in update() unmarked, so it is rolled back. There are 44
        // placeholders: 43 in SET, in the same order as the insert, plus one for the WHERE clause.
        return "UPDATE OR ABORT `cache_user` SET `token` = ?,`profile_id` = ?,`nickname` = ?,`real_name` = ?,`account_name` = ?,`mobile` = ?,`email` = ?,`headpic` = ?,`sex` = ?,`medical_insurance` = ?,`profession` = ?,`marital_status` = ?,`education_levels` = ?,`reduce_weight_type` = ?,`age` = ?,`birth` = ?,`height` = ?,`weight` = ?,`score` = ?,`expire_score` = ?,`experience` = ?,`level` = ?,`sign_flag` = ?,`is_new_user` = ?,`health_score` = ?,`stars` = ?,`member_level` = ?,`level_name` = ?,`reg_time` = ?,`ent_subsidy_balance` = ?,`subsidy_balance` = ?,`enterprise_name` = ?,`enterprise_id` = ?,`id_card` = ?,`wallet_balance` = ?,`box_unrecieved` = ?,`report_unread` = ?,`exam_unread` = ?,`coupon_count` = ?,`isCompleteEvaluation` = ?,`isBindWeChat` = ?,`isSetPassword` = ?,`identifyStatus` = ? WHERE `profile_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheUser value) {
        if (value.token == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.token);
        }
        // Position 2 writes profile_id back into the row that position 44 selects by the same
        // value. So this update can never change a row's profile_id; it only rewrites the row that
        // already carries it.
        stmt.bindLong(2, value.profile_id);
        if (value.nickname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nickname);
        }
        if (value.real_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.real_name);
        }
        if (value.account_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.account_name);
        }
        if (value.mobile == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mobile);
        }
        if (value.email == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.email);
        }
        if (value.headpic == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.headpic);
        }
        stmt.bindLong(9, value.sex);
        stmt.bindLong(10, value.medical_insurance);
        stmt.bindLong(11, value.profession);
        stmt.bindLong(12, value.marital_status);
        stmt.bindLong(13, value.education_levels);
        stmt.bindLong(14, value.reduce_weight_type);
        stmt.bindLong(15, value.age);
        if (value.birth == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.birth);
        }
        stmt.bindLong(17, value.height);
        // Bound with bindDouble to match the insert adapter at position 18; both adapters must
        // treat each column the same way so that an update and a fresh insert store identical
        // values.
        stmt.bindDouble(18, value.weight);
        stmt.bindLong(19, value.score);
        stmt.bindLong(20, value.expire_score);
        stmt.bindLong(21, value.experience);
        if (value.level == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.level);
        }
        stmt.bindLong(23, value.sign_flag);
        stmt.bindLong(24, value.is_new_user);
        stmt.bindLong(25, value.health_score);
        stmt.bindLong(26, value.stars);
        stmt.bindLong(27, value.member_level);
        if (value.level_name == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.level_name);
        }
        stmt.bindLong(29, value.reg_time);
        stmt.bindLong(30, value.ent_subsidy_balance);
        stmt.bindLong(31, value.subsidy_balance);
        if (value.enterprise_name == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.enterprise_name);
        }
        stmt.bindLong(33, value.enterprise_id);
        if (value.id_card == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.id_card);
        }
        stmt.bindLong(35, value.wallet_balance);
        stmt.bindLong(36, value.box_unrecieved);
        stmt.bindLong(37, value.report_unread);
        stmt.bindLong(38, value.exam_unread);
        stmt.bindLong(39, value.coupon_count);
        stmt.bindLong(40, value.isCompleteEvaluation);
        stmt.bindLong(41, value.isBindWeChat);
        stmt.bindLong(42, value.isSetPassword);
        stmt.bindLong(43, value.identifyStatus);
        // Fills the WHERE placeholder. If no stored row has this profile_id, the update changes
        // nothing and raises no error; handle() returns the affected-row count, which update()
        // discards.
        stmt.bindLong(44, value.profile_id);
      }
    };
  }

  @Override
  public void insert(final CacheUser user) {
    // Room's check that this blocking call is not being made from inside a suspending transaction;
    // it throws before any work is done. setTransactionSuccessful is reached only if the insert
    // returns normally, and endTransaction in finally then either commits or rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert. Deleting a profile_id with no row is a silent no-op
   * because the affected-row count from handle() is not checked.
   */
  @Override
  public void delete(final CacheUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCacheUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert. A row whose profile_id is absent is not created here;
   * callers that need an upsert must use insert, which replaces on conflict.
   */
  @Override
  public void update(final CacheUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCacheUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CacheUser findByid(final long id) {
    // LIKE compares the text forms of profile_id and the bound number. The bound value holds no %
    // or _ wildcard, so id 42 matches a stored 42 and nothing else. With no ORDER BY, LIMIT 1
    // keeps the first row SQLite yields.
    final String _sql = "SELECT * FROM cache_user WHERE  profile_id LIKE ? LIMIT 1";
    // acquire hands out a pooled query object sized for one argument. It must be handed back with
    // release(), which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are 1-based, so the single argument goes to index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Every index is resolved by name before any row is read. getColumnIndexOrThrow throws if a
      // column is missing, so a table lacking any of these 43 columns fails here even when no row
      // matches.
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "real_name");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfHeadpic = CursorUtil.getColumnIndexOrThrow(_cursor, "headpic");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMedicalInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "medical_insurance");
      final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
      final int _cursorIndexOfMaritalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "marital_status");
      final int _cursorIndexOfEducationLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "education_levels");
      final int _cursorIndexOfReduceWeightType = CursorUtil.getColumnIndexOrThrow(_cursor, "reduce_weight_type");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfExpireScore = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_score");
      final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSignFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_flag");
      final int _cursorIndexOfIsNewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_user");
      final int _cursorIndexOfHealthScore = CursorUtil.getColumnIndexOrThrow(_cursor, "health_score");
      final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
      final int _cursorIndexOfMemberLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "member_level");
      final int _cursorIndexOfLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "level_name");
      final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_time");
      final int _cursorIndexOfEntSubsidyBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "ent_subsidy_balance");
      final int _cursorIndexOfSubsidyBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "subsidy_balance");
      final int _cursorIndexOfEnterpriseName = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_name");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_id");
      final int _cursorIndexOfIdCard = CursorUtil.getColumnIndexOrThrow(_cursor, "id_card");
      final int _cursorIndexOfWalletBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance");
      final int _cursorIndexOfBoxUnrecieved = CursorUtil.getColumnIndexOrThrow(_cursor, "box_unrecieved");
      final int _cursorIndexOfReportUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "report_unread");
      final int _cursorIndexOfExamUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_unread");
      final int _cursorIndexOfCouponCount = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_count");
      final int _cursorIndexOfIsCompleteEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleteEvaluation");
      final int _cursorIndexOfIsBindWeChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isBindWeChat");
      final int _cursorIndexOfIsSetPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "isSetPassword");
      final int _cursorIndexOfIdentifyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "identifyStatus");
      final CacheUser _result;
      // moveToFirst returns false on an empty result, which yields null, so callers must check for
      // null before using the result.
      if(_cursor.moveToFirst()) {
        _result = new CacheUser();
        // getString returns null for a SQL NULL, so strings stored as NULL by the adapters come
        // back as null fields.
        _result.token = _cursor.getString(_cursorIndexOfToken);
        _result.profile_id = _cursor.getLong(_cursorIndexOfProfileId);
        _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        _result.real_name = _cursor.getString(_cursorIndexOfRealName);
        _result.account_name = _cursor.getString(_cursorIndexOfAccountName);
        _result.mobile = _cursor.getString(_cursorIndexOfMobile);
        _result.email = _cursor.getString(_cursorIndexOfEmail);
        _result.headpic = _cursor.getString(_cursorIndexOfHeadpic);
        // Each getter must fit the field's Java type: most numeric columns are read with getInt,
        // while score, expire_score, experience, reg_time and profile_id use getLong and weight
        // uses getDouble.
        _result.sex = _cursor.getInt(_cursorIndexOfSex);
        _result.medical_insurance = _cursor.getInt(_cursorIndexOfMedicalInsurance);
        _result.profession = _cursor.getInt(_cursorIndexOfProfession);
        _result.marital_status = _cursor.getInt(_cursorIndexOfMaritalStatus);
        _result.education_levels = _cursor.getInt(_cursorIndexOfEducationLevels);
        _result.reduce_weight_type = _cursor.getInt(_cursorIndexOfReduceWeightType);
        _result.age = _cursor.getInt(_cursorIndexOfAge);
        _result.birth = _cursor.getString(_cursorIndexOfBirth);
        _result.height = _cursor.getInt(_cursorIndexOfHeight);
        _result.weight = _cursor.getDouble(_cursorIndexOfWeight);
        // score, expire_score and experience are read as long to match the bindLong calls at
        // positions 19 to 21 of both write adapters.
        _result.score = _cursor.getLong(_cursorIndexOfScore);
        _result.expire_score = _cursor.getLong(_cursorIndexOfExpireScore);
        _result.experience = _cursor.getLong(_cursorIndexOfExperience);
        _result.level = _cursor.getString(_cursorIndexOfLevel);
        _result.sign_flag = _cursor.getInt(_cursorIndexOfSignFlag);
        _result.is_new_user = _cursor.getInt(_cursorIndexOfIsNewUser);
        _result.health_score = _cursor.getInt(_cursorIndexOfHealthScore);
        _result.stars = _cursor.getInt(_cursorIndexOfStars);
        _result.member_level = _cursor.getInt(_cursorIndexOfMemberLevel);
        _result.level_name = _cursor.getString(_cursorIndexOfLevelName);
        // reg_time is read as long; it is bound with bindLong at position 29 in both write
        // adapters.
        _result.reg_time = _cursor.getLong(_cursorIndexOfRegTime);
        _result.ent_subsidy_balance = _cursor.getInt(_cursorIndexOfEntSubsidyBalance);
        _result.subsidy_balance = _cursor.getInt(_cursorIndexOfSubsidyBalance);
        _result.enterprise_name = _cursor.getString(_cursorIndexOfEnterpriseName);
        _result.enterprise_id = _cursor.getInt(_cursorIndexOfEnterpriseId);
        _result.id_card = _cursor.getString(_cursorIndexOfIdCard);
        _result.wallet_balance = _cursor.getInt(_cursorIndexOfWalletBalance);
        _result.box_unrecieved = _cursor.getInt(_cursorIndexOfBoxUnrecieved);
        _result.report_unread = _cursor.getInt(_cursorIndexOfReportUnread);
        _result.exam_unread = _cursor.getInt(_cursorIndexOfExamUnread);
        _result.coupon_count = _cursor.getInt(_cursorIndexOfCouponCount);
        _result.isCompleteEvaluation = _cursor.getInt(_cursorIndexOfIsCompleteEvaluation);
        _result.isBindWeChat = _cursor.getInt(_cursorIndexOfIsBindWeChat);
        _result.isSetPassword = _cursor.getInt(_cursorIndexOfIsSetPassword);
        _result.identifyStatus = _cursor.getInt(_cursorIndexOfIdentifyStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws: the cursor is closed and the query object is
      // returned to the pool, so _statement must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }
}
