/*
 * Opens the app's greenDAO database once and runs queries on the table of abnormal ECG pieces.
 * getInstance builds the single instance on its first call through getDaoSession and getDaoMaster,
 * which open DB_NAME writable through DevOpenHelper. Each static holder is filled once and reused,
 * so only the first Context passed opens the database. Reads and deletes filter by both user flag
 * and device address.
 */
package com.cynenix.micms.greendao;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;


public class DBManager {

    public static final String DB_NAME = "rencare.db";
    private static final String TAG = "DBManager";
    private static DaoMaster.DevOpenHelper mHelper;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    private static DBManager mInstance = null;
    private AbNormalECGPieceDao mAbNormalRhythmDao;

    private DBManager() {

    }

    /**
     * Later calls return the same instance, whatever context they pass.
     */
    public static DBManager getInstance(Context context){
        if(mInstance == null){
            mInstance = new DBManager();
            mDaoSession = getDaoSession(context);
            mInstance.mAbNormalRhythmDao = mDaoSession.getAbNormalECGPieceDao();
        }
        return mInstance;
    }

    public static DaoSession getDaoSession(Context context) {
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster(context);
            }
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

    public static DaoMaster getDaoMaster(Context context) {
        if (mDaoMaster == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // changes.
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        }
        return mDaoMaster;
    }

    public void insert(AbNormalECGPiece abNormalRhythm){
        mAbNormalRhythmDao.insert(abNormalRhythm);
    }

    public List<AbNormalECGPiece> loadAllPieces(String mUserFlag,String mDeviceAddress){
        QueryBuilder<AbNormalECGPiece> queryBuilder = mAbNormalRhythmDao.queryBuilder();
        // Both conditions must match. Results come newest first by MDate, and greenDAO's list()
        // returns an empty list when nothing matches.
        queryBuilder.where(AbNormalECGPieceDao.Properties.MUserFlag.eq(mUserFlag),
                AbNormalECGPieceDao.Properties.MDeviceAddress.eq(mDeviceAddress))
                .orderDesc(AbNormalECGPieceDao.Properties.MDate);
        return queryBuilder.list();
    }

    public void clearAbNormalECGPiece(String userflag,String address){
        QueryBuilder<AbNormalECGPiece> builder = mAbNormalRhythmDao.queryBuilder();
        builder.where(AbNormalECGPieceDao.Properties.MUserFlag.eq(userflag),
                AbNormalECGPieceDao.Properties.MDeviceAddress.eq(address));
        // Loads the matching rows first, then deletes them in one transaction.
        List<AbNormalECGPiece> list = builder.list();
        mAbNormalRhythmDao.deleteInTx(list);
    }
}
