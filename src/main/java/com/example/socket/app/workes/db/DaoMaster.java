/*
 * Entry point to the workes chat database. It registers ChatMessageBeanDao under schema version 1,
 * creates and drops that DAO's table through the DAO's static methods, and opens DaoSessions that
 * share the database and the DAO configs.
 */
package com.example.socket.app.workes.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the workes chat database (schema version 1), written as the greenDAO 3
 * generator writes it.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatMessageBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ChatMessageBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatMessageBeanDao.class);
    }

    public DaoSession newSession() {
        // In a Session identity scope, loading the same key twice in one session returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first use; an upgrade drops and recreates them. */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only on a fresh database, so a plain CREATE TABLE is enough.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version change drops the table with all stored rows; IF EXISTS keeps the drop
            // from failing when the table is missing.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
