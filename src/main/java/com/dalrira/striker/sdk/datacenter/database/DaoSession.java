package com.dalrira.striker.sdk.datacenter.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The SDK's greenDAO session: one DAO per table of its database.
 */
public class DaoSession extends AbstractDaoSession {
    private final AppDetailsDao appDetailsDao;
    private final BehaviorInfoRecordDao behaviorInfoRecordDao;
    private final ConfigManagerDao configManagerDao;
    private final DownloadBehaviorDao downloadBehaviorDao;
    private final DownloadStatusDao downloadStatusDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        appDetailsDao = new AppDetailsDao(config(daoConfigMap, AppDetailsDao.class, type), this);
        behaviorInfoRecordDao = new BehaviorInfoRecordDao(config(daoConfigMap, BehaviorInfoRecordDao.class, type), this);
        configManagerDao = new ConfigManagerDao(config(daoConfigMap, ConfigManagerDao.class, type), this);
        downloadBehaviorDao = new DownloadBehaviorDao(config(daoConfigMap, DownloadBehaviorDao.class, type), this);
        downloadStatusDao = new DownloadStatusDao(config(daoConfigMap, DownloadStatusDao.class, type), this);
        registerDao(AppDetails.class, appDetailsDao);
        registerDao(BehaviorInfoRecord.class, behaviorInfoRecordDao);
        registerDao(ConfigManager.class, configManagerDao);
        registerDao(DownloadBehavior.class, downloadBehaviorDao);
        registerDao(DownloadStatus.class, downloadStatusDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    public AppDetailsDao getAppDetailsDao() {
        return appDetailsDao;
    }

    public BehaviorInfoRecordDao getBehaviorInfoRecordDao() {
        return behaviorInfoRecordDao;
    }

    public ConfigManagerDao getConfigManagerDao() {
        return configManagerDao;
    }

    public DownloadBehaviorDao getDownloadBehaviorDao() {
        return downloadBehaviorDao;
    }

    public DownloadStatusDao getDownloadStatusDao() {
        return downloadStatusDao;
    }
}
