/*
 * Maps TMediaEntity objects to rows of one thirteen-column SQLite table and back, under greenDAO's
 * AbstractDao, which calls these methods for inserts, updates and loads. The column order is fixed
 * in places that must agree: the Properties ordinals, the CREATE TABLE statement, the 1-based bind
 * indexes and the 0-based cursor offsets. Every column but _id and TYPE is optional text; a null
 * field is left unbound so it is stored as SQL NULL and read back as null. The row id is the key:
 * it is copied into the entity after insert and decides whether the entity counts as saved.
 */
package com.calbedor.plugin.tour.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbedor.plugin.tour.entity.TMediaEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TMEDIA_ENTITY".
*/
public class TMediaEntityDao extends AbstractDao<TMediaEntity, Long> {

    /**
     * Table name that createTable and dropTable spell out again in their SQL; a rename must change
     * all three.
     */
    public static final String TABLENAME = "TMEDIA_ENTITY";

    /**
     * Properties of entity TMediaEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and column _id: the only primary-key property, held as Long so that null can
         * mean not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MediaId = new Property(1, String.class, "mediaId", false, "MEDIA_ID");
        /**
         * Declared as int, which is why the table makes TYPE NOT NULL and bindValues binds it
         * without a null check.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property MediaName = new Property(3, String.class, "mediaName", false, "MEDIA_NAME");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        /**
         * Coordinates, size, duration, date and timestamp are all text columns, so ordering or
         * comparing them is by string: "10" sorts before "9".
         */
        public final static Property Longitude = new Property(5, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(6, String.class, "latitude", false, "LATITUDE");
        public final static Property Size = new Property(7, String.class, "size", false, "SIZE");
        public final static Property BucketId = new Property(8, String.class, "bucketId", false, "BUCKET_ID");
        public final static Property BucketName = new Property(9, String.class, "bucketName", false, "BUCKET_NAME");
        public final static Property Duration = new Property(10, String.class, "duration", false, "DURATION");
        public final static Property Date = new Property(11, String.class, "date", false, "DATE");
        public final static Property TimeStamp = new Property(12, String.class, "timeStamp", false, "TIME_STAMP");
    }


    public TMediaEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TMediaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call succeeds on a database that already has the table instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; the columns appear in the
        // same order as the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"TMEDIA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEDIA_ID\" TEXT," + // 1: mediaId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"MEDIA_NAME\" TEXT," + // 3: mediaName
                "\"PATH\" TEXT," + // 4: path
                "\"LONGITUDE\" TEXT," + // 5: longitude
                "\"LATITUDE\" TEXT," + // 6: latitude
                "\"SIZE\" TEXT," + // 7: size
                "\"BUCKET_ID\" TEXT," + // 8: bucketId
                "\"BUCKET_NAME\" TEXT," + // 9: bucketName
                "\"DURATION\" TEXT," + // 10: duration
                "\"DATE\" TEXT," + // 11: date
                "\"TIME_STAMP\" TEXT);"); // 12: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TMEDIA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TMediaEntity entity) {
        // Statements are reused across entities, so without clearing, a null field would keep the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, parameter 1 is NULL and SQLite assigns the next row id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(2, mediaId);
        }
        // Index 3 is Properties.Type's ordinal 2 plus one, since bind indexes start at 1.
        stmt.bindLong(3, entity.getType());
 
        String mediaName = entity.getMediaName();
        if (mediaName != null) {
            stmt.bindString(4, mediaName);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(8, size);
        }
 
        String bucketId = entity.getBucketId();
        if (bucketId != null) {
            stmt.bindString(9, bucketId);
        }
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(10, bucketName);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(11, duration);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(12, date);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(13, timeStamp);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; any change to the column set must be made in
     * both bindValues methods alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TMediaEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(2, mediaId);
        }
        stmt.bindLong(3, entity.getType());
 
        String mediaName = entity.getMediaName();
        if (mediaName != null) {
            stmt.bindString(4, mediaName);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(8, size);
        }
 
        String bucketId = entity.getBucketId();
        if (bucketId != null) {
            stmt.bindString(9, bucketId);
        }
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(10, bucketName);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(11, duration);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(12, date);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(13, timeStamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, nonzero when other
        // columns come first; offset plus 0 is always _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TMediaEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order, so
        // offset 4 is PATH passed fifth; the isNull tests keep NULL columns as null, while TYPE is
        // read with getInt alone because its column cannot be NULL.
        TMediaEntity entity = new TMediaEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mediaId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mediaName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // size
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bucketId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bucketName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // duration
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // date
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // timeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TMediaEntity entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructing form,
        // so an object already held can be reloaded without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setMediaName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBucketId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBucketName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDuration(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTimeStamp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TMediaEntity entity, long rowId) {
        // rowId is SQLite's new row id; storing it makes hasKey true so later update and delete
        // calls find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TMediaEntity entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TMediaEntity entity) {
        // Unlike getKey this dereferences entity, so null throws; save relies on it, inserting
        // entities with no id and updating those with one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao that rows of this table may be updated in place through their
        // key.
        return true;
    }
    
}
