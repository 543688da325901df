package com.cynenix.micms.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table of AbNormalECGPiece ("AB_NORMAL_ECGPIECE"), in the form greenDAO's generator gives a DAO.
 */
public class AbNormalECGPieceDao extends AbstractDao<AbNormalECGPiece, Long> {

    public static final String TABLENAME = "AB_NORMAL_ECGPIECE";

    /** The entity's properties, for queries. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MUserFlag = new Property(1, String.class, "mUserFlag", false, "M_USER_FLAG");
        public final static Property MDeviceAddress = new Property(2, String.class, "mDeviceAddress", false, "M_DEVICE_ADDRESS");
        public final static Property MDate = new Property(3, long.class, "mDate", false, "M_DATE");
        public final static Property MFilePath = new Property(4, String.class, "mFilePath", false, "M_FILE_PATH");
        public final static Property MStart = new Property(5, long.class, "mStart", false, "M_START");
        public final static Property MLength = new Property(6, int.class, "mLength", false, "M_LENGTH");
    }

    public AbNormalECGPieceDao(DaoConfig config) {
        super(config);
    }

    public AbNormalECGPieceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AB_NORMAL_ECGPIECE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"M_USER_FLAG\" TEXT," +
                "\"M_DEVICE_ADDRESS\" TEXT," +
                "\"M_DATE\" INTEGER NOT NULL ," +
                "\"M_FILE_PATH\" TEXT," +
                "\"M_START\" INTEGER NOT NULL ," +
                "\"M_LENGTH\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AB_NORMAL_ECGPIECE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AbNormalECGPiece entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mUserFlag = entity.getMUserFlag();
        if (mUserFlag != null) {
            stmt.bindString(2, mUserFlag);
        }
        String mDeviceAddress = entity.getMDeviceAddress();
        if (mDeviceAddress != null) {
            stmt.bindString(3, mDeviceAddress);
        }
        stmt.bindLong(4, entity.getMDate());
        String mFilePath = entity.getMFilePath();
        if (mFilePath != null) {
            stmt.bindString(5, mFilePath);
        }
        stmt.bindLong(6, entity.getMStart());
        stmt.bindLong(7, entity.getMLength());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AbNormalECGPiece entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mUserFlag = entity.getMUserFlag();
        if (mUserFlag != null) {
            stmt.bindString(2, mUserFlag);
        }
        String mDeviceAddress = entity.getMDeviceAddress();
        if (mDeviceAddress != null) {
            stmt.bindString(3, mDeviceAddress);
        }
        stmt.bindLong(4, entity.getMDate());
        String mFilePath = entity.getMFilePath();
        if (mFilePath != null) {
            stmt.bindString(5, mFilePath);
        }
        stmt.bindLong(6, entity.getMStart());
        stmt.bindLong(7, entity.getMLength());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AbNormalECGPiece readEntity(Cursor cursor, int offset) {
        return new AbNormalECGPiece(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getLong(offset + 5),
                cursor.getInt(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, AbNormalECGPiece entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMUserFlag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMDeviceAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMDate(cursor.getLong(offset + 3));
        entity.setMFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMStart(cursor.getLong(offset + 5));
        entity.setMLength(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AbNormalECGPiece entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AbNormalECGPiece entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AbNormalECGPiece entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
