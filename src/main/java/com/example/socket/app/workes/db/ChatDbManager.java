/*
 * Supplies the generic BaseManager with the greenDAO DAO for ChatMessageBean rows keyed by Long,
 * taken from the inherited daoSession.
 */
package com.example.socket.app.workes.db;

import android.util.Log;

import com.example.socket.app.workes.db.base.BaseManager;

import org.greenrobot.greendao.AbstractDao;

public class ChatDbManager extends BaseManager<ChatMessageBean, Long> {

    @Override
    public AbstractDao<ChatMessageBean, Long> getAbstractDao() {
        // The null check only logs; when daoSession is null the return below still throws
        // NullPointerException.
        if (null == daoSession){
            Log.e("daoSession","daoSession=====================null");
        }else if (null != daoSession){
            Log.e("daoSession","daoSession=====================不为null");
        }
        return daoSession.getChatMessageBeanDao();
    }

}
