/*
 * Maps TourDraftEntity, a saved draft with user, object type, travel and chapter ids, titles, JSON
 * content and creation time, to its table for greenDAO. The Properties ordinals, the column order
 * in createTable, the bind indexes and the cursor offsets all follow one order: a column is bound
 * at ordinal + 1 and read at offset + ordinal. AbstractDao calls bindValues on insert, readEntity
 * when loading query rows and updateKeyAfterInsert after an insert. Both bindValues overloads must
 * stay identical so either statement type writes the same row.
 */
package com.calbedor.plugin.tour.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.plugin.tour.entity.TourDraftEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOUR_DRAFT_ENTITY".
*/
public class TourDraftEntityDao extends AbstractDao<TourDraftEntity, Long> {

    public static final String TABLENAME = "TOUR_DRAFT_ENTITY";

    /**
     * Properties of entity TourDraftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property objects are used in query conditions, and their ordinal must match the column's
         * position in createTable, which the cursor reads rely on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int and long properties become INTEGER NOT NULL columns and always carry a value, while
         * String properties become nullable TEXT columns.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property ObjType = new Property(2, int.class, "objType", false, "OBJ_TYPE");
        public final static Property TravelId = new Property(3, int.class, "travelId", false, "TRAVEL_ID");
        public final static Property ChapterId = new Property(4, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TravelTitle = new Property(6, String.class, "travelTitle", false, "TRAVEL_TITLE");
        public final static Property ContentJson = new Property(7, String.class, "contentJson", false, "CONTENT_JSON");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
    }


    public TourDraftEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TourDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions readEntity reads: TITLE is sixth, so it is read at
        // offset + 5 and bound at index 6.
        db.execSQL("CREATE TABLE " + constraint + "\"TOUR_DRAFT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"OBJ_TYPE\" INTEGER NOT NULL ," + // 2: objType
                "\"TRAVEL_ID\" INTEGER NOT NULL ," + // 3: travelId
                "\"CHAPTER_ID\" TEXT," + // 4: chapterId
                "\"TITLE\" TEXT," + // 5: title
                "\"TRAVEL_TITLE\" TEXT," + // 6: travelTitle
                "\"CONTENT_JSON\" TEXT," + // 7: contentJson
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOUR_DRAFT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TourDraftEntity entity) {
        // Without this, a reused statement would keep the previous draft's value for any null
        // string field instead of storing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL so SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int values are widened to long for bindLong, and the NOT NULL columns are always bound.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getObjType());
        stmt.bindLong(4, entity.getTravelId());
 
        String chapterId = entity.getChapterId();
        // Null strings are not bound and are stored as NULL; readEntity turns them back into null.
        if (chapterId != null) {
            stmt.bindString(5, chapterId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String travelTitle = entity.getTravelTitle();
        if (travelTitle != null) {
            stmt.bindString(7, travelTitle);
        }
 
        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(8, contentJson);
        }
        // Index 9 is createTime, ordinal 8, the last column.
        stmt.bindLong(9, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TourDraftEntity entity) {
        // Same binding as the DatabaseStatement overload, applied to the plain Android
        // SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getObjType());
        stmt.bindLong(4, entity.getTravelId());
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(5, chapterId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String travelTitle = entity.getTravelTitle();
        if (travelTitle != null) {
            stmt.bindString(7, travelTitle);
        }
 
        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(8, contentJson);
        }
        stmt.bindLong(9, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the _id sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TourDraftEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Only nullable columns are checked with isNull
        // first, so a NULL _id becomes null rather than 0.
        TourDraftEntity entity = new TourDraftEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.getInt(offset + 2), // objType
            cursor.getInt(offset + 3), // travelId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // travelTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contentJson
            cursor.getLong(offset + 8) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TourDraftEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, so an object can be refreshed
        // in place without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setObjType(cursor.getInt(offset + 2));
        entity.setTravelId(cursor.getInt(offset + 3));
        entity.setChapterId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTravelTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TourDraftEntity entity, long rowId) {
        // Writes the SQLite row id back as the key, since for an INTEGER PRIMARY KEY column the
        // row id and _id are the same.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TourDraftEntity entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TourDraftEntity entity) {
        // Requires a non-null entity; a draft not yet inserted has a null id and therefore no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
