/*
 * Builds the piece DAO from a clone of the master's config, so the identity scope set here belongs
 * to this session alone, and registers that DAO for the entity class.
 */
package com.cynenix.micms.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session over the ECG database, in the form greenDAO's generator gives it: one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig abNormalECGPieceDaoConfig;
    private final AbNormalECGPieceDao abNormalECGPieceDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning leaves the master's shared config unchanged; the map has to hold an entry for
        // AbNormalECGPieceDao, which DaoMaster registers.
        abNormalECGPieceDaoConfig = daoConfigMap.get(AbNormalECGPieceDao.class).clone();
        abNormalECGPieceDaoConfig.initIdentityScope(type);
        abNormalECGPieceDao = new AbNormalECGPieceDao(abNormalECGPieceDaoConfig, this);
        registerDao(AbNormalECGPiece.class, abNormalECGPieceDao);
    }

    public void clear() {
        // Empties this session's cache of loaded pieces, so later loads read from the database
        // again.
        abNormalECGPieceDaoConfig.clearIdentityScope();
    }

    public AbNormalECGPieceDao getAbNormalECGPieceDao() {
        return abNormalECGPieceDao;
    }
}
