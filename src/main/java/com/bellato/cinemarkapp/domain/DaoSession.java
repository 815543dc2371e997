/*
 * Gives each caller of DaoMaster.newSession its own set of the four DAOs. The constructor clones
 * each registered config so that identity caches belong to this session, and it applies the cache
 * scope passed in. It then builds the DAOs on those configs and registers them by entity class so
 * generic session calls can find them. clear empties all four caches.
 */
package com.bellato.cinemarkapp.domain;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig pictureDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig configurationDaoConfig;
    private final DaoConfig subscribeMovieDaoConfig;

    private final PictureDao pictureDao;
    private final NotificationDao notificationDao;
    private final ConfigurationDao configurationDao;
    private final SubscribeMovieDao subscribeMovieDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from the master's shared config. A DAO
        // missing from the map yields null here, and the clone call then throws.
        pictureDaoConfig = daoConfigMap.get(PictureDao.class).clone();
        pictureDaoConfig.initIdentityScope(type);
        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        configurationDaoConfig = daoConfigMap.get(ConfigurationDao.class).clone();
        configurationDaoConfig.initIdentityScope(type);
        subscribeMovieDaoConfig = daoConfigMap.get(SubscribeMovieDao.class).clone();
        subscribeMovieDaoConfig.initIdentityScope(type);

        pictureDao = new PictureDao(pictureDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig,this);
        configurationDao = new ConfigurationDao(configurationDaoConfig, this);
        subscribeMovieDao = new SubscribeMovieDao(subscribeMovieDaoConfig, this);

        // Maps each entity class to its DAO, which the base session uses for generic calls such as
        // insert or load by entity type.
        registerDao(Picture.class, pictureDao);
        registerDao(Notification.class, notificationDao);
        registerDao(Configuration.class, configurationDao);
        registerDao(SubscribeMovie.class, subscribeMovieDao);
    }

    /**
     * Empties the identity caches of all four DAOs so later loads read from the database instead
     * of returning cached objects. Stored rows are not touched.
     */
    public void clear(){
        pictureDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        configurationDaoConfig.clearIdentityScope();
        subscribeMovieDaoConfig.clearIdentityScope();
    }

    public PictureDao getPictureDao() {
        return pictureDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public ConfigurationDao getConfigurationDao() {
        return configurationDao;
    }

    public SubscribeMovieDao getSubscribeMovieDao() {
        return subscribeMovieDao;
    }
}
