/*
 * Maps DownloadStatus objects to the DownloadStatus table. The long taskId is held in an _id
 * INTEGER PRIMARY KEY column, so SQLite's row ID and the entity key are the same value. The schema
 * methods create the table plus an index on CUSTOM_ID. bindValues writes all seven fields by
 * position, readEntity rebuilds them, and updateKeyAfterInsert copies the row ID from an insert
 * back into the entity.
 */
package com.dalrira.striker.sdk.datacenter.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "DownloadStatus".
*/
public class DownloadStatusDao extends org.greenrobot.greendao.AbstractDao<DownloadStatus, Long> {

    public static final String TABLENAME = "DownloadStatus";

    /**
     * Properties of entity DownloadStatus.
    */
    public static class Properties {
        /**
         * As INTEGER PRIMARY KEY, the _id column is SQLite's rowid under another name, which is
         * what makes updateKeyAfterInsert's rowId equal to this key.
         */
        public final static org.greenrobot.greendao.Property TaskId = new org.greenrobot.greendao.Property(0, long.class, "taskId", true, "_id");
        public final static org.greenrobot.greendao.Property CustomId = new org.greenrobot.greendao.Property(1, String.class, "customId", false, "CUSTOM_ID");
        public final static org.greenrobot.greendao.Property Url = new org.greenrobot.greendao.Property(2, String.class, "url", false, "URL");
        public final static org.greenrobot.greendao.Property LocalPath = new org.greenrobot.greendao.Property(3, String.class, "localPath", false, "LOCAL_PATH");
        public final static org.greenrobot.greendao.Property Status = new org.greenrobot.greendao.Property(4, byte.class, "status", false, "STATUS");
        public final static org.greenrobot.greendao.Property SoFarBytes = new org.greenrobot.greendao.Property(5, long.class, "soFarBytes", false, "SO_FAR_BYTES");
        public final static org.greenrobot.greendao.Property TotalBytes = new org.greenrobot.greendao.Property(6, long.class, "totalBytes", false, "TOTAL_BYTES");
    }


    public DownloadStatusDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id INTEGER PRIMARY KEY ties it to the rowid. The index created afterwards
        // lets queries that filter on CUSTOM_ID avoid a full table scan, and it uses the same IF
        // NOT EXISTS choice as the table.
        db.execSQL("CREATE TABLE " + constraint + "\"DownloadStatus\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: taskId
                "\"CUSTOM_ID\" TEXT," + // 1: customId
                "\"URL\" TEXT," + // 2: url
                "\"LOCAL_PATH\" TEXT," + // 3: localPath
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"SO_FAR_BYTES\" INTEGER NOT NULL ," + // 5: soFarBytes
                "\"TOTAL_BYTES\" INTEGER NOT NULL );"); // 6: totalBytes
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DownloadStatus_CUSTOM_ID" +
                " ON \"DownloadStatus\"" +
                " (\"CUSTOM_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also removes its CUSTOM_ID index in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DownloadStatus\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadStatus entity) {
        // Only the three text columns can be left unbound when null; clearing keeps a reused
        // statement from carrying the previous entity's text into those slots.
        stmt.clearBindings();
        // taskId is primitive and bound on every call, so an entity that never had it set is bound
        // with 0.
        stmt.bindLong(1, entity.getTaskId());
 
        String customId = entity.getCustomId();
        if (customId != null) {
            stmt.bindString(2, customId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
        // The status byte is widened to long; the two counters are bound as they are.
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getSoFarBytes());
        stmt.bindLong(7, entity.getTotalBytes());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DownloadStatus entity) {
        // Same positions as the SQLiteStatement overload, for greenDAO's statement abstraction;
        // the two bodies must match.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTaskId());
 
        String customId = entity.getCustomId();
        if (customId != null) {
            stmt.bindString(2, customId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getSoFarBytes());
        stmt.bindLong(7, entity.getTotalBytes());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check because _id is NOT NULL; the long is boxed into the Long key
        // type.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadStatus readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. The status column is read as short and
        // narrowed, so only stored values in -128..127 survive unchanged; the counters are read as
        // full longs.
        DownloadStatus entity = new DownloadStatus(
            cursor.getLong(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPath
            (byte) cursor.getShort(offset + 4), // status
            cursor.getLong(offset + 5), // soFarBytes
            cursor.getLong(offset + 6) // totalBytes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadStatus entity, int offset) {
        // Refills an existing instance from the row in column order, with the same NULL handling
        // and narrowing as the constructor path.
        entity.setTaskId(cursor.getLong(offset + 0));
        entity.setCustomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus((byte) cursor.getShort(offset + 4));
        entity.setSoFarBytes(cursor.getLong(offset + 5));
        entity.setTotalBytes(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DownloadStatus entity, long rowId) {
        // Because _id aliases the rowid, the rowId reported for the insert is the entity's key.
        // For example, an insert reporting rowId 42 leaves taskId at 42 and returns 42.
        entity.setTaskId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadStatus entity) {
        // The primitive taskId is boxed, so any non-null entity has a non-null key, 0 included.
        if(entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DownloadStatus entity) {
        // Any call throws UnsupportedOperationException; the primitive long key has no null state
        // to test, so callers cannot use this check for DownloadStatus.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Lets the greenDAO base class modify and refresh loaded DownloadStatus instances in
        // place.
        return true;
    }
    
}
