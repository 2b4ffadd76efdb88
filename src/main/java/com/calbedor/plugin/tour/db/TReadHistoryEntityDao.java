/*
 * Stores TReadHistoryEntity objects in a three-column table with an autoincrement _id, optional
 * CONTENT_ID text and required CONTENT_TYPE integer, following greenDAO's contract: bind by
 * 1-based index when writing, read by 0-based offset when loading, and copy the new row id into
 * the entity after insert. Both bindValues forms and both readEntity forms must stay in step with
 * the CREATE TABLE column order.
 */
package com.calbedor.plugin.tour.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.plugin.tour.entity.TReadHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TREAD_HISTORY_ENTITY".
*/
public class TReadHistoryEntityDao extends AbstractDao<TReadHistoryEntity, Long> {

    public static final String TABLENAME = "TREAD_HISTORY_ENTITY";

    /**
     * Properties of entity TReadHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContentId = new Property(1, String.class, "contentId", false, "CONTENT_ID");
        /**
         * An int at ordinal 2, hence CONTENT_TYPE is NOT NULL and is bound without a null check.
         */
        public final static Property ContentType = new Property(2, int.class, "contentType", false, "CONTENT_TYPE");
    }


    public TReadHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TReadHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No UNIQUE constraint on CONTENT_ID, so the same content can be stored many times, each
        // under a new _id.
        db.execSQL("CREATE TABLE " + constraint + "\"TREAD_HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT_ID\" TEXT," + // 1: contentId
                "\"CONTENT_TYPE\" INTEGER NOT NULL );"); // 2: contentType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREAD_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TReadHistoryEntity entity) {
        // Cleared first so that a null contentId does not reuse the string bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the row id: after rows 1 to 5 the
        // next is 6 even if row 5 was deleted, because of AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(2, contentId);
        }
        stmt.bindLong(3, entity.getContentType());
    }

    /**
     * Twin of the method above for the platform statement type; both must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TReadHistoryEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(2, contentId);
        }
        stmt.bindLong(3, entity.getContentType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TReadHistoryEntity readEntity(Cursor cursor, int offset) {
        // contentType uses getInt without an isNull test because its column cannot hold NULL.
        TReadHistoryEntity entity = new TReadHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contentId
            cursor.getInt(offset + 2) // contentType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TReadHistoryEntity entity, int offset) {
        // Overwrites every field of the given object, including its id, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentType(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TReadHistoryEntity entity, long rowId) {
        // Afterward a plain insert of the same object binds this id and fails on the primary key;
        // update or insertOrReplace apply instead.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TReadHistoryEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TReadHistoryEntity entity) {
        // Throws for a null entity, unlike getKey; a zero id counts as saved too, only null means
        // unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
