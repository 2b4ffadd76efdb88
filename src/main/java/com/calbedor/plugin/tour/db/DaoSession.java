/*
 * Builds and holds one greenDAO session over a single database, giving access to the six entity
 * DAOs of the tour plugin. The constructor takes a shared map of per-DAO configs and clones each
 * one. It then sets up the identity scope on that copy, builds each DAO on its copy and registers
 * the DAO under its entity class so that generic session calls can find it. clear() empties the
 * in-memory identity caches of all six copies. The getters hand out the same DAO instances for the
 * session's whole life.
 */
package com.calbedor.plugin.tour.db;

import com.calbedor.plugin.tour.entity.THistoryEntity;
import com.calbedor.plugin.tour.entity.TMediaAlbumEntity;
import com.calbedor.plugin.tour.entity.TMediaEntity;
import com.calbedor.plugin.tour.entity.TReadHistoryEntity;
import com.calbedor.plugin.tour.entity.TUploadVideoHistortEntity;
import com.calbedor.plugin.tour.entity.TourDraftEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the configs, and each carries the identity scope (entity
     * cache) used by its DAO, so clearing them here affects only this session.
     */
    private final DaoConfig tHistoryEntityDaoConfig;
    private final DaoConfig tMediaAlbumEntityDaoConfig;
    private final DaoConfig tMediaEntityDaoConfig;
    private final DaoConfig tReadHistoryEntityDaoConfig;
    private final DaoConfig tUploadVideoHistortEntityDaoConfig;
    private final DaoConfig tourDraftEntityDaoConfig;

    private final THistoryEntityDao tHistoryEntityDao;
    private final TMediaAlbumEntityDao tMediaAlbumEntityDao;
    private final TMediaEntityDao tMediaEntityDao;
    private final TReadHistoryEntityDao tReadHistoryEntityDao;
    private final TUploadVideoHistortEntityDao tUploadVideoHistortEntityDao;
    private final TourDraftEntityDao tourDraftEntityDao;

    /**
     * The map must hold a config for every one of the six DAO classes; for a missing entry get()
     * returns null and the clone() call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope initialised below private to this session instead of
        // sharing it through the config objects in the map.
        tHistoryEntityDaoConfig = daoConfigMap.get(THistoryEntityDao.class).clone();
        tHistoryEntityDaoConfig.initIdentityScope(type);

        tMediaAlbumEntityDaoConfig = daoConfigMap.get(TMediaAlbumEntityDao.class).clone();
        tMediaAlbumEntityDaoConfig.initIdentityScope(type);

        tMediaEntityDaoConfig = daoConfigMap.get(TMediaEntityDao.class).clone();
        tMediaEntityDaoConfig.initIdentityScope(type);

        tReadHistoryEntityDaoConfig = daoConfigMap.get(TReadHistoryEntityDao.class).clone();
        tReadHistoryEntityDaoConfig.initIdentityScope(type);

        tUploadVideoHistortEntityDaoConfig = daoConfigMap.get(TUploadVideoHistortEntityDao
                .class).clone();
        tUploadVideoHistortEntityDaoConfig.initIdentityScope(type);

        tourDraftEntityDaoConfig = daoConfigMap.get(TourDraftEntityDao.class).clone();
        tourDraftEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // receives that config when it is constructed.
        tHistoryEntityDao = new THistoryEntityDao(tHistoryEntityDaoConfig, this);
        tMediaAlbumEntityDao = new TMediaAlbumEntityDao(tMediaAlbumEntityDaoConfig, this);
        tMediaEntityDao = new TMediaEntityDao(tMediaEntityDaoConfig, this);
        tReadHistoryEntityDao = new TReadHistoryEntityDao(tReadHistoryEntityDaoConfig, this);
        tUploadVideoHistortEntityDao = new TUploadVideoHistortEntityDao
             (tUploadVideoHistortEntityDaoConfig, this);
        tourDraftEntityDao = new TourDraftEntityDao(tourDraftEntityDaoConfig, this);

        // Registration keys each DAO by entity class, so inherited session methods that take an
        // entity can route it to the matching DAO.
        registerDao(THistoryEntity.class, tHistoryEntityDao);
        registerDao(TMediaAlbumEntity.class, tMediaAlbumEntityDao);
        registerDao(TMediaEntity.class, tMediaEntityDao);
        registerDao(TReadHistoryEntity.class, tReadHistoryEntityDao);
        registerDao(TUploadVideoHistortEntity.class, tUploadVideoHistortEntityDao);
        registerDao(TourDraftEntity.class, tourDraftEntityDao);
    }

    /**
     * Only drops cached entity objects; database rows stay as they are, and later loads build
     * fresh instances from the table.
     */
    public void clear() {
        tHistoryEntityDaoConfig.clearIdentityScope();
        tMediaAlbumEntityDaoConfig.clearIdentityScope();
        tMediaEntityDaoConfig.clearIdentityScope();
        tReadHistoryEntityDaoConfig.clearIdentityScope();
        tUploadVideoHistortEntityDaoConfig.clearIdentityScope();
        tourDraftEntityDaoConfig.clearIdentityScope();
    }

    public THistoryEntityDao getTHistoryEntityDao() {
        return tHistoryEntityDao;
    }

    public TMediaAlbumEntityDao getTMediaAlbumEntityDao() {
        return tMediaAlbumEntityDao;
    }

    public TMediaEntityDao getTMediaEntityDao() {
        return tMediaEntityDao;
    }

    public TReadHistoryEntityDao getTReadHistoryEntityDao() {
        return tReadHistoryEntityDao;
    }

    public TUploadVideoHistortEntityDao getTUploadVideoHistortEntityDao() {
        return tUploadVideoHistortEntityDao;
    }

    public TourDraftEntityDao getTourDraftEntityDao() {
        return tourDraftEntityDao;
    }

}
