package org.welvelio.android.sahar.bean.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库会话, 持有各表的 DAO。
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig filePathEntityDaoConfig;
    private final FilePathEntityDao filePathEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        filePathEntityDaoConfig = daoConfigMap.get(FilePathEntityDao.class).clone();
        filePathEntityDaoConfig.initIdentityScope(type);
        filePathEntityDao = new FilePathEntityDao(filePathEntityDaoConfig, this);
        registerDao(FilePathEntity.class, filePathEntityDao);
    }

    public FilePathEntityDao getFilePathEntityDao() {
        return filePathEntityDao;
    }
}
