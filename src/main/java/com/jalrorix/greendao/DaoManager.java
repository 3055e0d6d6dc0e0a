package com.jalrorix.greendao;

import diyi.book.greendao.gen.DaoMaster;
import diyi.book.greendao.gen.DaoSession;

import org.joor.Reflect;

/**
 * Lazy singleton over one shared DaoSession; daoMaster must be assigned before the first getDao
 * call.
 */
public final class DaoManager {

    /** The instance. */
    private static DaoManager instance;

    /** The open helper. */
    public MySQLiteOpenHelper openHelper;

    /** The dao master. */
    public DaoMaster daoMaster;

    /**
     * Gets the single instance of DaoManager.
     *
     * @return single instance of DaoManager
     */
    public static DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();

        }
        return instance;
    }

    /**
     * 获取相应的xxxxDao
     *
     * @param clazz 要获取dao的字节码文件
     * @param <T> Dao类型
     * @return XXXDao对象
     */
    @SuppressWarnings("unchecked")
    public final <T> T getDao(Class<T> clazz) {
        DaoSession session = this.getSession();
        // Finds the accessor by name: a class named UserDao calls getUserDao() on the session, and
        // a missing getter makes the call throw.
        return Reflect.on(session).call("get" + clazz.getSimpleName()).get();
    }

    /** The session. */
    private DaoSession session = null;

    /**
     * Instantiates a new dao manager.
     */
    private DaoManager() {

    }


    /**
     * Gets the session.
     *
     * @return the session
     */
    private DaoSession getSession() {
        // Created once from daoMaster and reused by every later getDao call.
        if (session == null) {
            session = daoMaster.newSession();
        }
        return session;
    }

}
