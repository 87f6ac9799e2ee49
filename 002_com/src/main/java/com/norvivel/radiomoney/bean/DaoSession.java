/*
 * Builds one DAO for each table from the master's shared configurations and registers each by its
 * entity class, so the session's generic entity calls find the right DAO. Each session clones the
 * configurations and sets its own identity scope on them, so sessions do not share entity caches.
 */
package com.norvivel.radiomoney.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session over the radio database holding the three DAOs.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig radioBroadcastHistoryDaoConfig;
    private final DaoConfig radioStationDaoConfig;
    private final DaoConfig radioTabDaoConfig;

    private final RadioBroadcastHistoryDao radioBroadcastHistoryDao;
    private final RadioStationDao radioStationDao;
    private final RadioTabDao radioTabDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so initIdentityScope leaves the master's map
        // and other sessions untouched.
        radioBroadcastHistoryDaoConfig = daoConfigMap.get(RadioBroadcastHistoryDao.class).clone();
        radioBroadcastHistoryDaoConfig.initIdentityScope(type);

        radioStationDaoConfig = daoConfigMap.get(RadioStationDao.class).clone();
        radioStationDaoConfig.initIdentityScope(type);

        radioTabDaoConfig = daoConfigMap.get(RadioTabDao.class).clone();
        radioTabDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs carry the identity scope, and each gets this
        // session as its owner.
        radioBroadcastHistoryDao = new RadioBroadcastHistoryDao(radioBroadcastHistoryDaoConfig, this);
        radioStationDao = new RadioStationDao(radioStationDaoConfig, this);
        radioTabDao = new RadioTabDao(radioTabDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic insert, load and delete by
        // entity reach the right table.
        registerDao(RadioBroadcastHistory.class, radioBroadcastHistoryDao);
        registerDao(RadioStation.class, radioStationDao);
        registerDao(RadioTab.class, radioTabDao);
    }

    /**
     * Returns the one instance made in the constructor; every call yields the same object.
     */
    public RadioBroadcastHistoryDao getRadioBroadcastHistoryDao() {
        return radioBroadcastHistoryDao;
    }

    public RadioStationDao getRadioStationDao() {
        return radioStationDao;
    }

    public RadioTabDao getRadioTabDao() {
        return radioTabDao;
    }

}
