/*
 * Maps TUploadVideoHistortEntity rows, which hold only an auto-increment _id, to and from SQLite
 * for greenDAO's AbstractDao. createTable and dropTable are static and are called with a Database
 * before any DAO use. The instance methods are callbacks that AbstractDao calls: bindValues fills
 * an insert statement from an entity, readKey and readEntity rebuild one from a cursor row, and
 * updateKeyAfterInsert writes the new row id back. A null id is never bound, so SQLite picks the
 * key on insert.
 */
package com.calbedor.plugin.tour.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.plugin.tour.entity.TUploadVideoHistortEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TUPLOAD_VIDEO_HISTORT_ENTITY".
*/
public class TUploadVideoHistortEntityDao extends AbstractDao<TUploadVideoHistortEntity, Long> {

    public static final String TABLENAME = "TUPLOAD_VIDEO_HISTORT_ENTITY";

    /**
     * Properties of entity TUploadVideoHistortEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and primary key true mean the _id column is read at cursor offset + 0 and
         * bound at statement index 1, one above its ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public TUploadVideoHistortEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TUploadVideoHistortEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of the CREATE
        // statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TUPLOAD_VIDEO_HISTORT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TUPLOAD_VIDEO_HISTORT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TUploadVideoHistortEntity entity) {
        // Clears values left from an earlier entity, so a skipped bind leaves the parameter NULL
        // rather than the previous id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and the AUTOINCREMENT column receives the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TUploadVideoHistortEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TUploadVideoHistortEntity readEntity(Cursor cursor, int offset) {
        TUploadVideoHistortEntity entity = new TUploadVideoHistortEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TUploadVideoHistortEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TUploadVideoHistortEntity entity, long rowId) {
        // Stores SQLite's row id into the entity, because for an INTEGER PRIMARY KEY column the
        // row id is the _id value: an insert with id null that lands on row 7 leaves getId() at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TUploadVideoHistortEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TUploadVideoHistortEntity entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
