/*
 * Maps TMediaAlbumEntity objects to the SQLite table "talbum" through greenDAO, with four TEXT
 * columns and the caller-supplied string ALBUM_ID as primary key. createTable and dropTable manage
 * the schema, bindValues copies entity fields into statement parameters, and readKey and
 * readEntity turn cursor rows back into keys or entities. All of these depend on one shared column
 * order: a Property ordinal n is column n in the CREATE SQL, bind index n+1, and cursor column
 * offset+n.
 */
package com.calbedor.plugin.tour.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.plugin.tour.entity.TMediaAlbumEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "talbum".
 */
public class TMediaAlbumEntityDao extends AbstractDao<TMediaAlbumEntity, String> {

    public static final String TABLENAME = "talbum";

    /**
     * Properties of entity TMediaAlbumEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, and ordinal 0 means it is bound at index 1
         * and read at offset+0.
         */
        public final static Property AlbumId = new Property(0, String.class, "albumId", true, "ALBUM_ID");
        public final static Property AlbumName = new Property(1, String.class, "albumName", false, "ALBUM_NAME");
        /**
         * The image count is stored and read as text, so any numeric parsing happens outside this
         * DAO.
         */
        public final static Property ImagesCount = new Property(2, String.class, "imagesCount", false, "IMAGES_COUNT");
        public final static Property AlbumCover = new Property(3, String.class, "albumCover", false, "ALBUM_COVER");
    }


    public TMediaAlbumEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TMediaAlbumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists; with true,
        // the statement does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"talbum\" (" +
                "\"ALBUM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: albumId
                "\"ALBUM_NAME\" TEXT," + // 1: albumName
                "\"IMAGES_COUNT\" TEXT," + // 2: imagesCount
                "\"ALBUM_COVER\" TEXT);"); // 3: albumCover
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"talbum\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TMediaAlbumEntity entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves them as SQL
        // NULL. Without it, a reused statement would keep the previous entity's value for that
        // parameter.
        stmt.clearBindings();
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(1, albumId);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(2, albumName);
        }
 
        String imagesCount = entity.getImagesCount();
        if (imagesCount != null) {
            stmt.bindString(3, imagesCount);
        }
 
        String albumCover = entity.getAlbumCover();
        if (albumCover != null) {
            stmt.bindString(4, albumCover);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TMediaAlbumEntity entity) {
        // This mirrors the DatabaseStatement variant for the raw Android statement type, and the
        // two must change together.
        stmt.clearBindings();
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(1, albumId);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(2, albumName);
        }
 
        String imagesCount = entity.getImagesCount();
        if (imagesCount != null) {
            stmt.bindString(3, imagesCount);
        }
 
        String albumCover = entity.getAlbumCover();
        if (albumCover != null) {
            stmt.bindString(4, albumCover);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a row; with offset 5, the
        // key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TMediaAlbumEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the column order, because the cursor columns are
        // read positionally.
        TMediaAlbumEntity entity = new TMediaAlbumEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // albumId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imagesCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // albumCover
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TMediaAlbumEntity entity, int offset) {
        // This fills an existing instance in place instead of creating a new one, using the same
        // null checks and offsets.
        entity.setAlbumId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAlbumName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImagesCount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbumCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TMediaAlbumEntity entity, long rowId) {
        // The rowId is ignored because the key is the text ALBUM_ID already set on the entity, not
        // SQLite's numeric rowid.
        return entity.getAlbumId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TMediaAlbumEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getAlbumId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TMediaAlbumEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so a null entity throws a
        // NullPointerException.
        return entity.getAlbumId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations for entities of this type.
        return true;
    }

}
