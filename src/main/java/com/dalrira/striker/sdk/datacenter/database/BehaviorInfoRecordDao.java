/*
 * Maps BehaviorInfoRecord objects to rows of a SQLite table through greenDAO, keyed by a text ID
 * that the caller supplies rather than one the database generates. createTable and dropTable issue
 * the schema statements. bindValues writes an entity's six fields into a prepared statement by
 * position, and the two readEntity methods rebuild the fields from a cursor row starting at a
 * given offset. One column order is shared by the Properties ordinals, the CREATE TABLE text, the
 * bind indexes (ordinal plus one) and the cursor offsets, so changing a column means changing all
 * four together.
 */
package com.dalrira.striker.sdk.datacenter.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "BehaviorInfoRecord".
*/
public class BehaviorInfoRecordDao extends org.greenrobot.greendao.AbstractDao<BehaviorInfoRecord, String> {

    /**
     * Same name the DDL quotes, so code that refers to the table through this constant reaches the
     * table createTable built.
     */
    public static final String TABLENAME = "BehaviorInfoRecord";

    /**
     * Properties of entity BehaviorInfoRecord.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to the cursor offset; the
         * boolean marks the primary key, which is true only for Id.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        public final static org.greenrobot.greendao.Property AppId = new org.greenrobot.greendao.Property(1, String.class, "appId", false, "APP_ID");
        /**
         * ACTION and CLASSIFY are Java bytes stored as SQLite INTEGER and declared NOT NULL, since
         * a primitive field always carries a value.
         */
        public final static org.greenrobot.greendao.Property Action = new org.greenrobot.greendao.Property(2, byte.class, "action", false, "ACTION");
        public final static org.greenrobot.greendao.Property Track = new org.greenrobot.greendao.Property(3, byte[].class, "track", false, "TRACK");
        public final static org.greenrobot.greendao.Property Classify = new org.greenrobot.greendao.Property(4, byte.class, "classify", false, "CLASSIFY");
        public final static org.greenrobot.greendao.Property ClassifyNew = new org.greenrobot.greendao.Property(5, String.class, "classifyNew", false, "CLASSIFY_NEW");
    }


    public BehaviorInfoRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BehaviorInfoRecord\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"ACTION\" INTEGER NOT NULL ," + // 2: action
                "\"TRACK\" BLOB," + // 3: track
                "\"CLASSIFY\" INTEGER NOT NULL ," + // 4: classify
                "\"CLASSIFY_NEW\" TEXT);"); // 5: classifyNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BehaviorInfoRecord\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, BehaviorInfoRecord entity) {
        // The statement is reused across entities, and a null field skips its bind; clearing first
        // makes that slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        // Primitive byte fields are widened to long and always bound; only the reference fields
        // can end up NULL.
        stmt.bindLong(3, entity.getAction());
 
        byte[] track = entity.getTrack();
        if (track != null) {
            stmt.bindBlob(4, track);
        }
        stmt.bindLong(5, entity.getClassify());
 
        String classifyNew = entity.getClassifyNew();
        if (classifyNew != null) {
            stmt.bindString(6, classifyNew);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, BehaviorInfoRecord entity) {
        // Same bindings as the SQLiteStatement overload, but for greenDAO's database abstraction;
        // the two bodies must stay identical or rows will differ by code path.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
        stmt.bindLong(3, entity.getAction());
 
        byte[] track = entity.getTrack();
        if (track != null) {
            stmt.bindBlob(4, track);
        }
        stmt.bindLong(5, entity.getClassify());
 
        String classifyNew = entity.getClassifyNew();
        if (classifyNew != null) {
            stmt.bindString(6, classifyNew);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset + 0 and returns null when the row stores NULL there.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BehaviorInfoRecord readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order. The byte columns are read as short and
        // narrowed, so a stored value outside -128..127 wraps (200 reads back as -56); values
        // written by bindValues always fit.
        BehaviorInfoRecord entity = new BehaviorInfoRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            (byte) cursor.getShort(offset + 2), // action
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // track
            (byte) cursor.getShort(offset + 4), // classify
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // classifyNew
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BehaviorInfoRecord entity, int offset) {
        // Refills an existing instance from the row instead of allocating one, using the same null
        // checks and byte narrowing as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAction((byte) cursor.getShort(offset + 2));
        entity.setTrack(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setClassify((byte) cursor.getShort(offset + 4));
        entity.setClassifyNew(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(BehaviorInfoRecord entity, long rowId) {
        // The key is the caller-set text ID, so the rowId SQLite reports is ignored and the entity
        // is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BehaviorInfoRecord entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BehaviorInfoRecord entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException; an entity whose ID is still null reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells the greenDAO base class that loaded instances of this entity may be modified and
        // refreshed in place.
        return true;
    }
    
}
