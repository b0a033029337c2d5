/*
 * Builds one DAO per entity table on a shared database and a chosen identity-scope type, and
 * registers each DAO under its entity class. The constructor takes each DaoConfig from the
 * master's map, clones it, and initialises its identity scope on the clone. Each session therefore
 * owns its entity caches without changing the configs that other sessions copy from. clear()
 * empties those per-session caches. The getters return the DAO instances built in the constructor,
 * so every user of one session shares the same DAOs and caches.
 */
package mdc.gxsn.com.sortfielddatacollection.app.daodata;

import java.util.Map;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BaseDcdwBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtFscdBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.ImageRestoreLocalPathBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.ImageSaveInfoBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeBroadcastBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeMyBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.RWXXBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TaskMapAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's private clone for one DAO. It holds the identity-scope cache
     * for that entity, which clear() empties.
     */
    private final DaoConfig allCourtCodeBeanDaoConfig;
    private final DaoConfig baseDcdwBeanDaoConfig;
    private final DaoConfig basicCourtBeanDaoConfig;
    private final DaoConfig basicCourtFscdBeanDaoConfig;
    private final DaoConfig cDDLBBeanDaoConfig;
    private final DaoConfig dCDWBeanDaoConfig;
    private final DaoConfig imageRestoreLocalPathBeanDaoConfig;
    private final DaoConfig imageSaveInfoBeanDaoConfig;
    private final DaoConfig noticeBroadcastBeanDaoConfig;
    private final DaoConfig noticeMyBeanDaoConfig;
    private final DaoConfig rWXXBeanDaoConfig;
    private final DaoConfig tableItemDaoConfig;
    private final DaoConfig taskMapAreaBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced, because the fields are
     * final.
     */
    private final AllCourtCodeBeanDao allCourtCodeBeanDao;
    private final BaseDcdwBeanDao baseDcdwBeanDao;
    private final BasicCourtBeanDao basicCourtBeanDao;
    private final BasicCourtFscdBeanDao basicCourtFscdBeanDao;
    private final CDDLBBeanDao cDDLBBeanDao;
    private final DCDWBeanDao dCDWBeanDao;
    private final ImageRestoreLocalPathBeanDao imageRestoreLocalPathBeanDao;
    private final ImageSaveInfoBeanDao imageSaveInfoBeanDao;
    private final NoticeBroadcastBeanDao noticeBroadcastBeanDao;
    private final NoticeMyBeanDao noticeMyBeanDao;
    private final RWXXBeanDao rWXXBeanDao;
    private final TableItemDao tableItemDao;
    private final TaskMapAreaBeanDao taskMapAreaBeanDao;
    private final UserBeanDao userBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps this database for its generic methods, which find a DAO through the
        // registrations made below.
        super(db);

        // If DaoMaster did not register AllCourtCodeBeanDao, get returns null and clone throws
        // NullPointerException. Cloning keeps the identity scope set up next out of the master's
        // shared map. Every block below follows the same get, clone, initIdentityScope pattern.
        allCourtCodeBeanDaoConfig = daoConfigMap.get(AllCourtCodeBeanDao.class).clone();
        // With IdentityScopeType.Session this attaches a key-to-entity cache to the config. With
        // None no cache is created, so loads build new objects each time.
        allCourtCodeBeanDaoConfig.initIdentityScope(type);

        baseDcdwBeanDaoConfig = daoConfigMap.get(BaseDcdwBeanDao.class).clone();
        baseDcdwBeanDaoConfig.initIdentityScope(type);

        basicCourtBeanDaoConfig = daoConfigMap.get(BasicCourtBeanDao.class).clone();
        basicCourtBeanDaoConfig.initIdentityScope(type);

        basicCourtFscdBeanDaoConfig = daoConfigMap.get(BasicCourtFscdBeanDao.class).clone();
        basicCourtFscdBeanDaoConfig.initIdentityScope(type);

        cDDLBBeanDaoConfig = daoConfigMap.get(CDDLBBeanDao.class).clone();
        cDDLBBeanDaoConfig.initIdentityScope(type);

        dCDWBeanDaoConfig = daoConfigMap.get(DCDWBeanDao.class).clone();
        dCDWBeanDaoConfig.initIdentityScope(type);

        imageRestoreLocalPathBeanDaoConfig = daoConfigMap.get(ImageRestoreLocalPathBeanDao.class).clone();
        imageRestoreLocalPathBeanDaoConfig.initIdentityScope(type);

        imageSaveInfoBeanDaoConfig = daoConfigMap.get(ImageSaveInfoBeanDao.class).clone();
        imageSaveInfoBeanDaoConfig.initIdentityScope(type);

        noticeBroadcastBeanDaoConfig = daoConfigMap.get(NoticeBroadcastBeanDao.class).clone();
        noticeBroadcastBeanDaoConfig.initIdentityScope(type);

        noticeMyBeanDaoConfig = daoConfigMap.get(NoticeMyBeanDao.class).clone();
        noticeMyBeanDaoConfig.initIdentityScope(type);

        rWXXBeanDaoConfig = daoConfigMap.get(RWXXBeanDao.class).clone();
        rWXXBeanDaoConfig.initIdentityScope(type);

        tableItemDaoConfig = daoConfigMap.get(TableItemDao.class).clone();
        tableItemDaoConfig.initIdentityScope(type);

        taskMapAreaBeanDaoConfig = daoConfigMap.get(TaskMapAreaBeanDao.class).clone();
        taskMapAreaBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // reads its scope from the config it is given. Passing this ties each DAO to this session.
        allCourtCodeBeanDao = new AllCourtCodeBeanDao(allCourtCodeBeanDaoConfig, this);
        baseDcdwBeanDao = new BaseDcdwBeanDao(baseDcdwBeanDaoConfig, this);
        basicCourtBeanDao = new BasicCourtBeanDao(basicCourtBeanDaoConfig, this);
        basicCourtFscdBeanDao = new BasicCourtFscdBeanDao(basicCourtFscdBeanDaoConfig, this);
        cDDLBBeanDao = new CDDLBBeanDao(cDDLBBeanDaoConfig, this);
        dCDWBeanDao = new DCDWBeanDao(dCDWBeanDaoConfig, this);
        imageRestoreLocalPathBeanDao = new ImageRestoreLocalPathBeanDao(imageRestoreLocalPathBeanDaoConfig, this);
        imageSaveInfoBeanDao = new ImageSaveInfoBeanDao(imageSaveInfoBeanDaoConfig, this);
        noticeBroadcastBeanDao = new NoticeBroadcastBeanDao(noticeBroadcastBeanDaoConfig, this);
        noticeMyBeanDao = new NoticeMyBeanDao(noticeMyBeanDaoConfig, this);
        rWXXBeanDao = new RWXXBeanDao(rWXXBeanDaoConfig, this);
        tableItemDao = new TableItemDao(tableItemDaoConfig, this);
        taskMapAreaBeanDao = new TaskMapAreaBeanDao(taskMapAreaBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // Maps each entity class to its DAO. Base-class calls such as insert(entity) or
        // load(Class, key) pick the DAO from the object's class, so an entity class missing from
        // this list makes those calls throw.
        registerDao(AllCourtCodeBean.class, allCourtCodeBeanDao);
        registerDao(BaseDcdwBean.class, baseDcdwBeanDao);
        registerDao(BasicCourtBean.class, basicCourtBeanDao);
        registerDao(BasicCourtFscdBean.class, basicCourtFscdBeanDao);
        registerDao(CDDLBBean.class, cDDLBBeanDao);
        registerDao(DCDWBean.class, dCDWBeanDao);
        registerDao(ImageRestoreLocalPathBean.class, imageRestoreLocalPathBeanDao);
        registerDao(ImageSaveInfoBean.class, imageSaveInfoBeanDao);
        registerDao(NoticeBroadcastBean.class, noticeBroadcastBeanDao);
        registerDao(NoticeMyBean.class, noticeMyBeanDao);
        registerDao(RWXXBean.class, rWXXBeanDao);
        registerDao(TableItem.class, tableItemDao);
        registerDao(TaskMapAreaBean.class, taskMapAreaBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }
    
    /**
     * Empties the cache of every DAO in this session, so later loads read fresh rows instead of
     * returning cached objects. This matters after tables are changed outside these DAOs, for
     * example by raw SQL, which the caches do not see.
     */
    public void clear() {
        allCourtCodeBeanDaoConfig.clearIdentityScope();
        baseDcdwBeanDaoConfig.clearIdentityScope();
        basicCourtBeanDaoConfig.clearIdentityScope();
        basicCourtFscdBeanDaoConfig.clearIdentityScope();
        cDDLBBeanDaoConfig.clearIdentityScope();
        dCDWBeanDaoConfig.clearIdentityScope();
        imageRestoreLocalPathBeanDaoConfig.clearIdentityScope();
        imageSaveInfoBeanDaoConfig.clearIdentityScope();
        noticeBroadcastBeanDaoConfig.clearIdentityScope();
        noticeMyBeanDaoConfig.clearIdentityScope();
        rWXXBeanDaoConfig.clearIdentityScope();
        tableItemDaoConfig.clearIdentityScope();
        taskMapAreaBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance on every call, and that DAO reads and writes through
     * this session's identity scope.
     */
    public AllCourtCodeBeanDao getAllCourtCodeBeanDao() {
        return allCourtCodeBeanDao;
    }

    public BaseDcdwBeanDao getBaseDcdwBeanDao() {
        return baseDcdwBeanDao;
    }

    public BasicCourtBeanDao getBasicCourtBeanDao() {
        return basicCourtBeanDao;
    }

    public BasicCourtFscdBeanDao getBasicCourtFscdBeanDao() {
        return basicCourtFscdBeanDao;
    }

    public CDDLBBeanDao getCDDLBBeanDao() {
        return cDDLBBeanDao;
    }

    public DCDWBeanDao getDCDWBeanDao() {
        return dCDWBeanDao;
    }

    public ImageRestoreLocalPathBeanDao getImageRestoreLocalPathBeanDao() {
        return imageRestoreLocalPathBeanDao;
    }

    public ImageSaveInfoBeanDao getImageSaveInfoBeanDao() {
        return imageSaveInfoBeanDao;
    }

    public NoticeBroadcastBeanDao getNoticeBroadcastBeanDao() {
        return noticeBroadcastBeanDao;
    }

    public NoticeMyBeanDao getNoticeMyBeanDao() {
        return noticeMyBeanDao;
    }

    /**
     * Returns the DAO for the RWXXBEAN table, whose key is a String id supplied by the entity
     * rather than SQLite's row id.
     */
    public RWXXBeanDao getRWXXBeanDao() {
        return rWXXBeanDao;
    }

    public TableItemDao getTableItemDao() {
        return tableItemDao;
    }

    public TaskMapAreaBeanDao getTaskMapAreaBeanDao() {
        return taskMapAreaBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
