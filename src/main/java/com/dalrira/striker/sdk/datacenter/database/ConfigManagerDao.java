/*
 * Stores name and value text pairs in the ConfigManager table through greenDAO, with the
 * configuration name as primary key, so each name has at most one row. The static methods create
 * and drop the table. bindValues writes the two fields at statement positions 1 and 2, and
 * readEntity reads them back from the cursor at offset + 0 and offset + 1.
 */
package com.dalrira.striker.sdk.datacenter.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "ConfigManager".
*/
public class ConfigManagerDao extends org.greenrobot.greendao.AbstractDao<ConfigManager, String> {

    /**
     * Matches the quoted table name in the DDL, so lookups through this constant hit the table
     * createTable made.
     */
    public static final String TABLENAME = "ConfigManager";

    /**
     * Properties of entity ConfigManager.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes CONF_NAME the key column; ConfValue at
         * ordinal 1 is a plain column.
         */
        public final static org.greenrobot.greendao.Property ConfName = new org.greenrobot.greendao.Property(0, String.class, "confName", true, "CONF_NAME");
        public final static org.greenrobot.greendao.Property ConfValue = new org.greenrobot.greendao.Property(1, String.class, "confValue", false, "CONF_VALUE");
    }


    public ConfigManagerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONF_NAME is TEXT PRIMARY KEY NOT NULL, so a plain insert of an entity with a null name
        // fails, and so does a second plain insert of a name already present.
        db.execSQL("CREATE TABLE " + constraint + "\"ConfigManager\" (" +
                "\"CONF_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: confName
                "\"CONF_VALUE\" TEXT);"); // 1: confValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ConfigManager\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, ConfigManager entity) {
        // The statement is reused, and a null field leaves its slot unbound; clearing first makes
        // that slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String confName = entity.getConfName();
        if (confName != null) {
            stmt.bindString(1, confName);
        }
 
        String confValue = entity.getConfValue();
        if (confValue != null) {
            stmt.bindString(2, confValue);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, ConfigManager entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's statement abstraction; both must
        // bind the same positions.
        stmt.clearBindings();
 
        String confName = entity.getConfName();
        if (confName != null) {
            stmt.bindString(1, confName);
        }
 
        String confValue = entity.getConfValue();
        if (confValue != null) {
            stmt.bindString(2, confValue);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the name column at offset + 0, or null if the row holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConfigManager readEntity(Cursor cursor, int offset) {
        // Builds a new ConfigManager with name and value in column order; a NULL value column
        // becomes a null field.
        ConfigManager entity = new ConfigManager(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // confName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // confValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigManager entity, int offset) {
        // Overwrites both fields of an existing instance from the current row, with the same NULL
        // handling as the constructor path.
        entity.setConfName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConfValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(ConfigManager entity, long rowId) {
        // The name is the key, so the rowId SQLite assigns is not used and the entity is
        // unchanged.
        return entity.getConfName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ConfigManager entity) {
        if(entity != null) {
            return entity.getConfName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ConfigManager entity) {
        // Throws NullPointerException for a null entity, unlike getKey; it returns false when the
        // name has not been set.
        return entity.getConfName() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
