/*
 * Maps THistoryEntity objects to rows of the THISTORY_ENTITY SQLite table for greenDAO. Properties
 * fixes each field's ordinal and column name, and createTable and dropTable manage the schema. The
 * two bindValues overloads copy an entity into a statement, while readKey and the two readEntity
 * methods copy a cursor row back. Column order is the shared contract: ordinal n is column n in
 * the CREATE statement, bind index n+1 and cursor position offset+n, so all of these places must
 * change together. The id is an autoincrement key that is written back into the entity after
 * insert.
 */
package com.calbedor.plugin.tour.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.plugin.tour.entity.THistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "THISTORY_ENTITY".
*/
public class THistoryEntityDao extends AbstractDao<THistoryEntity, Long> {

    public static final String TABLENAME = "THISTORY_ENTITY";

    /**
     * Properties of entity THistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal that fixes the column position; Id is the
         * primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjId = new Property(1, String.class, "objId", false,
                "OBJ_ID");
        public final static Property CategoryId = new Property(2, String.class, "categoryId",
                false, "CATEGORY_ID");
        public final static Property MusicTitle = new Property(3, String.class, "musicTitle",
                false, "MUSIC_TITLE");
        public final static Property MusicDownloadUrl = new Property(4, String.class, "musicDownloadUrl", false, "MUSIC_DOWNLOAD_URL");
        public final static Property MusicLocalPath = new Property(5, String.class, "musicLocalPath", false, "MUSIC_LOCAL_PATH");
        /**
         * Type through StickerType use primitive Java types, matching the NOT NULL columns in
         * createTable, while the String fields may be null.
         */
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property TimeStamp = new Property(7, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Count = new Property(8, int.class, "count", false, "COUNT");
        public final static Property Index = new Property(9, int.class, "index", false, "INDEX");
        public final static Property StickerType = new Property(10, int.class, "stickerType", false, "STICKER_TYPE");
        public final static Property ScrollHeight = new Property(11, String.class, "scrollHeight", false, "SCROLL_HEIGHT");
        public final static Property StickerUrl = new Property(12, String.class, "stickerUrl", false, "STICKER_URL");
        public final static Property StickerText = new Property(13, String.class, "stickerText", false, "STICKER_TEXT");
    }


    public THistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public THistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INDEX is quoted like every other column name because it is also an SQL keyword, and _id
        // uses AUTOINCREMENT so SQLite assigns a new id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"THISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OBJ_ID\" TEXT," + // 1: objId
                "\"CATEGORY_ID\" TEXT," + // 2: categoryId
                "\"MUSIC_TITLE\" TEXT," + // 3: musicTitle
                "\"MUSIC_DOWNLOAD_URL\" TEXT," + // 4: musicDownloadUrl
                "\"MUSIC_LOCAL_PATH\" TEXT," + // 5: musicLocalPath
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 7: timeStamp
                "\"COUNT\" INTEGER NOT NULL ," + // 8: count
                "\"INDEX\" INTEGER NOT NULL ," + // 9: index
                "\"STICKER_TYPE\" INTEGER NOT NULL ," + // 10: stickerType
                "\"SCROLL_HEIGHT\" TEXT," + // 11: scrollHeight
                "\"STICKER_URL\" TEXT," + // 12: stickerUrl
                "\"STICKER_TEXT\" TEXT);"); // 13: stickerText
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist raises an SQL error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, THistoryEntity entity) {
        // Statements are reused across entities, so old bindings are cleared first; any parameter
        // left unbound after that is written as NULL.
        stmt.clearBindings();
 
        // Bind positions are one-based and equal the ordinal plus one; for example, musicLocalPath
        // has ordinal 5 and binds at 6. A null id stays NULL so that SQLite assigns the next key
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String objId = entity.getObjId();
        if (objId != null) {
            stmt.bindString(2, objId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
 
        String musicTitle = entity.getMusicTitle();
        if (musicTitle != null) {
            stmt.bindString(4, musicTitle);
        }
 
        String musicDownloadUrl = entity.getMusicDownloadUrl();
        if (musicDownloadUrl != null) {
            stmt.bindString(5, musicDownloadUrl);
        }
 
        String musicLocalPath = entity.getMusicLocalPath();
        if (musicLocalPath != null) {
            stmt.bindString(6, musicLocalPath);
        }
        // The five primitive fields are always bound because their columns are NOT NULL.
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getTimeStamp());
        stmt.bindLong(9, entity.getCount());
        stmt.bindLong(10, entity.getIndex());
        stmt.bindLong(11, entity.getStickerType());
 
        String scrollHeight = entity.getScrollHeight();
        if (scrollHeight != null) {
            stmt.bindString(12, scrollHeight);
        }
 
        String stickerUrl = entity.getStickerUrl();
        if (stickerUrl != null) {
            stmt.bindString(13, stickerUrl);
        }
 
        String stickerText = entity.getStickerText();
        if (stickerText != null) {
            stmt.bindString(14, stickerText);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload but on a raw SQLiteStatement;
     * both overloads must keep identical positions and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, THistoryEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String objId = entity.getObjId();
        if (objId != null) {
            stmt.bindString(2, objId);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
 
        String musicTitle = entity.getMusicTitle();
        if (musicTitle != null) {
            stmt.bindString(4, musicTitle);
        }
 
        String musicDownloadUrl = entity.getMusicDownloadUrl();
        if (musicDownloadUrl != null) {
            stmt.bindString(5, musicDownloadUrl);
        }
 
        String musicLocalPath = entity.getMusicLocalPath();
        if (musicLocalPath != null) {
            stmt.bindString(6, musicLocalPath);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getTimeStamp());
        stmt.bindLong(9, entity.getCount());
        stmt.bindLong(10, entity.getIndex());
        stmt.bindLong(11, entity.getStickerType());
 
        String scrollHeight = entity.getScrollHeight();
        if (scrollHeight != null) {
            stmt.bindString(12, scrollHeight);
        }
 
        String stickerUrl = entity.getStickerUrl();
        if (stickerUrl != null) {
            stmt.bindString(13, stickerUrl);
        }
 
        String stickerText = entity.getStickerText();
        if (stickerText != null) {
            stmt.bindString(14, stickerText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0, and a
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public THistoryEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which lets the cursor carry
        // other columns before them. Each field is read at offset plus its ordinal; for example,
        // stickerUrl is read at offset + 12.
        THistoryEntity entity = new THistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // musicTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // musicDownloadUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // musicLocalPath
            cursor.getInt(offset + 6), // type
            cursor.getLong(offset + 7), // timeStamp
            cursor.getInt(offset + 8), // count
            cursor.getInt(offset + 9), // index
            cursor.getInt(offset + 10), // stickerType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // scrollHeight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // stickerUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // stickerText
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, THistoryEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same positions as
        // the overload that constructs a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMusicTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMusicDownloadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMusicLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setTimeStamp(cursor.getLong(offset + 7));
        entity.setCount(cursor.getInt(offset + 8));
        entity.setIndex(cursor.getInt(offset + 9));
        entity.setStickerType(cursor.getInt(offset + 10));
        entity.setScrollHeight(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStickerUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStickerText(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(THistoryEntity entity, long rowId) {
        // rowId is the value SQLite returned for the insert; storing it in the entity lets later
        // updates and deletes address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(THistoryEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(THistoryEntity entity) {
        // Expects a non-null entity; a null id means no key is known yet, which matches the insert
        // path leaving the id unbound.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated row id back into the entity after
        // insert through updateKeyAfterInsert.
        return true;
    }
    
}
