/*
 * Maps ChatMessageBean to the CHAT_MESSAGE_BEAN table, whose only column is the autoincrement _id
 * primary key. On writes, the id is bound at parameter 1 when it is set. A null id leaves the
 * parameter unbound, so SQLite assigns the next row id, and updateKeyAfterInsert copies that id
 * back into the entity. On reads, the key is taken at the cursor offset, and a SQL NULL stays a
 * null Long.
 */
package com.example.socket.app.workes.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO for ChatMessageBean, written as the greenDAO 3 generator writes it.
 */
public class ChatMessageBeanDao extends AbstractDao<ChatMessageBean, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE_BEAN";

    /** Columns of table CHAT_MESSAGE_BEAN. */
    public static class Properties {
        /**
         * Ordinal 0 is the column's position; the read methods find it at the cursor offset they
         * are given.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ChatMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite never hands out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageBean entity) {
        // Clearing first means a reused statement does not carry the previous entity's id into an
        // entity whose id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding as above, for a raw SQLiteStatement instead of greenDAO's DatabaseStatement
     * wrapper.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatMessageBean readEntity(Cursor cursor, int offset) {
        return new ChatMessageBean(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageBean entity, long rowId) {
        // rowId is the id SQLite assigned; storing it lets later updates and deletes of this
        // entity find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatMessageBean entity) {
        // A null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
