/*
 * Gives callers one ready DAO per entity, built from the configs that DaoMaster registered. Each
 * config is cloned before its identity scope is set, so sessions opened with different scope types
 * keep separate entity caches.
 */
package com.lordator.crb_new.db.dao;

import com.lordator.crb_new.db.dbentity.ColumJson;
import com.lordator.crb_new.db.dbentity.SaveLogin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of DAOs: holds one DAO per entity. Hand-written in the form greenDAO 3 generates.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig columJsonDaoConfig;
    private final DaoConfig saveLoginDaoConfig;

    private final ColumJsonDao columJsonDao;
    private final SaveLoginDao saveLoginDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope off the master's shared config. If
        // DaoMaster never registered the class, get returns null and clone throws a
        // NullPointerException.
        columJsonDaoConfig = daoConfigMap.get(ColumJsonDao.class).clone();
        columJsonDaoConfig.initIdentityScope(type);

        saveLoginDaoConfig = daoConfigMap.get(SaveLoginDao.class).clone();
        saveLoginDaoConfig.initIdentityScope(type);

        columJsonDao = new ColumJsonDao(columJsonDaoConfig, this);
        saveLoginDao = new SaveLoginDao(saveLoginDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the right
        // DAO.
        registerDao(ColumJson.class, columJsonDao);
        registerDao(SaveLogin.class, saveLoginDao);
    }

    public ColumJsonDao getColumJsonDao() {
        return columJsonDao;
    }

    public SaveLoginDao getSaveLoginDao() {
        return saveLoginDao;
    }
}
