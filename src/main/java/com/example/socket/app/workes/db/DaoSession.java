/*
 * Builds one greenDAO session for chat messages. The constructor copies the shared
 * ChatMessageBeanDao config, gives the copy an identity scope of the requested type, wraps it in a
 * ChatMessageBeanDao and registers that DAO by entity class. clear() empties only that copy's
 * scope.
 */
package com.example.socket.app.workes.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session of the workes chat database, written as the greenDAO 3 generator writes it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMessageBeanDaoConfig;

    private final ChatMessageBeanDao chatMessageBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map. The map must hold an entry for ChatMessageBeanDao.class, or get returns null
        // and clone throws.
        chatMessageBeanDaoConfig = daoConfigMap.get(ChatMessageBeanDao.class).clone();
        chatMessageBeanDaoConfig.initIdentityScope(type);

        chatMessageBeanDao = new ChatMessageBeanDao(chatMessageBeanDaoConfig, this);

        registerDao(ChatMessageBean.class, chatMessageBeanDao);
    }

    public void clear() {
        chatMessageBeanDaoConfig.clearIdentityScope();
    }

    public ChatMessageBeanDao getChatMessageBeanDao() {
        return chatMessageBeanDao;
    }
}
