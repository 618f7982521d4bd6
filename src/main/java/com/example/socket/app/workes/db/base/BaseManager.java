package com.example.socket.app.workes.db.base;

import com.example.socket.app.workes.db.DaoMaster;
import com.example.socket.app.workes.db.DaoSession;
import com.example.socket.app.workes.utils.SysUtil;

import org.greenrobot.greendao.AbstractDao;

/**
 * Base of the workes database managers: holds the greenDAO session of the app's chat database
 * (opened once per process) and leaves the entity's DAO to the subclass.
 */
public abstract class BaseManager<T, K> {

    private static DaoSession sDaoSession;

    protected DaoSession daoSession;

    public BaseManager() {
        synchronized (BaseManager.class) {
            if (sDaoSession == null) {
                sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(SysUtil.getApplication(),
                        "workes_chat.db").getWritableDb()).newSession();
            }
        }
        daoSession = sDaoSession;
    }

    public abstract AbstractDao<T, K> getAbstractDao();
}
