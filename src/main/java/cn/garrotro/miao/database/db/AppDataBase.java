/*
 * Keeps one process-wide Room database with three cached tables (users, search keys, chat
 * messages) and hands out a DAO for each. getInstance builds the database lazily on the first call
 * with double-checked locking and registers the step from schema 1 to 2, which adds the
 * chat-message table.
 */
package cn.garrotro.miao.database.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.garrotro.miao.database.dao.AiChatMsgDao;
import cn.garrotro.miao.database.dao.SearchCircleKeyDao;
import cn.garrotro.miao.database.dao.UserDao;
import cn.garrotro.miao.database.model.CacheAichatMsg;
import cn.garrotro.miao.database.model.CacheSearchCIrcleKeys;
import cn.garrotro.miao.database.model.CacheUser;

@Database(entities = { CacheUser.class, CacheSearchCIrcleKeys.class, CacheAichatMsg.class },
        version = 2,
        exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    // Null until the first getInstance call builds it; later calls return this same object.
    private static AppDataBase instance;
    private static Object lock = new Object();

    public abstract UserDao userDao();

    public abstract SearchCircleKeyDao searchCircleKeyDao();

    public abstract AiChatMsgDao aiChatMsgDao();

    public static AppDataBase getInstance(Context context) {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    // The application context keeps the database from holding the caller's
                    // context.
                    instance = Room.databaseBuilder(
                            context.getApplicationContext(), AppDataBase.class, "torvero.db")
                            .addMigrations(migration1To2)
                            .build();
                }
                return instance;
            }
        }

        return instance;
    }

    // Runs only when a version-1 file is opened; the table it creates must pass the
    // cache_ai_chat_msg check in validateMigration, or opening fails.
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE cache_ai_chat_msg (time INTEGER PRIMARY KEY NOT NULL  ,content "
                        + "TEXT,type INTEGER NOT NULL,imgUrl TEXT,calori TEXT,profileId INTEGER NOT NULL)");
        }
    };

}
