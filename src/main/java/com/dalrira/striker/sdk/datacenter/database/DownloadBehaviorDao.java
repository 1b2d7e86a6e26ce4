/*
 * Persists DownloadBehavior entities (text id, appId, package name and one byte value) in a
 * greenDAO table keyed by a caller-supplied text ID. createTable builds the table and then an
 * index on ID, and dropTable removes the table. bindValues and the readEntity pair convert between
 * entity fields and statement positions or cursor columns, all following the order of the
 * Properties ordinals.
 */
package com.dalrira.striker.sdk.datacenter.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "DownloadBehavior".
*/
public class DownloadBehaviorDao extends org.greenrobot.greendao.AbstractDao<DownloadBehavior, String> {

    /**
     * Same string the DDL quotes, so the constant and the created table stay in step.
     */
    public static final String TABLENAME = "DownloadBehavior";

    /**
     * Properties of entity DownloadBehavior.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make ID the key; readEntity reads each property at
         * offset plus its ordinal.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property AppId = new org.greenrobot.greendao.Property(1, String.class, "appId", false, "APP_ID");
        public final static org.greenrobot.greendao.Property PkgName = new org.greenrobot.greendao.Property(2, String.class, "pkgName", false, "PKG_NAME");
        /**
         * The single byte field is stored as a NOT NULL INTEGER, since a primitive always has a
         * value to write.
         */
        public final static org.greenrobot.greendao.Property Behavior = new org.greenrobot.greendao.Property(3, byte.class, "behavior", false, "BEHAVIOR");
    }


    public DownloadBehaviorDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both statements use the same IF NOT EXISTS choice, so a repeated createTable(db, true)
        // succeeds for the table and the index. With false, an existing table makes the first
        // execSQL fail before the index statement runs.
        db.execSQL("CREATE TABLE " + constraint + "\"DownloadBehavior\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"PKG_NAME\" TEXT," + // 2: pkgName
                "\"BEHAVIOR\" INTEGER NOT NULL );"); // 3: behavior
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DownloadBehavior_ID" +
                " ON \"DownloadBehavior\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Only the table is named; SQLite drops the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DownloadBehavior\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadBehavior entity) {
        // Clearing matters on a reused statement: a null text field skips its bind, and the slot
        // must read as NULL rather than keep the last entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(3, pkgName);
        }
        // The byte is widened to long and bound on every call, unlike the three nullable text
        // fields.
        stmt.bindLong(4, entity.getBehavior());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DownloadBehavior entity) {
        // Same positions as the SQLiteStatement overload, for greenDAO's statement abstraction;
        // keep the two in sync.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(3, pkgName);
        }
        stmt.bindLong(4, entity.getBehavior());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the ID at offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadBehavior readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. The byte column is read as short and narrowed, so only
        // stored values in -128..127 come back unchanged.
        DownloadBehavior entity = new DownloadBehavior(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pkgName
            (byte) cursor.getShort(offset + 3) // behavior
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadBehavior entity, int offset) {
        // Refills an existing instance from the row, with the same NULL checks and narrowing as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPkgName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBehavior((byte) cursor.getShort(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(DownloadBehavior entity, long rowId) {
        // The text ID is the key, so the SQLite rowId is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DownloadBehavior entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DownloadBehavior entity) {
        // Dereferences the entity, so a null argument throws NullPointerException; it returns
        // false while the ID is null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Lets the greenDAO base class modify and refresh loaded instances of this entity in
        // place.
        return true;
    }
    
}
