/*
 * Maps AppDetails objects to and from the SQLite table "AppDetails" through greenDAO's
 * AbstractDao, with a String ID column as the key. createTable and dropTable manage the schema,
 * and the two bindValues methods copy an entity's fields into a prepared statement. readEntity
 * turns a cursor row back into an entity, either by building a new one or by overwriting an
 * existing one. Four orders must stay in step: the Property ordinals, the CREATE TABLE column
 * order, the statement parameter indexes (ordinal plus one) and the cursor offsets (ordinal).
 * Moving or adding a column means editing all four together.
 */
package com.dalrira.striker.sdk.datacenter.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** 
 * DAO for table "AppDetails".
*/
public class AppDetailsDao extends org.greenrobot.greendao.AbstractDao<AppDetails, String> {

    /**
     * Must match the quoted table name written into the SQL in createTable and dropTable, since
     * those methods spell it out rather than reading this constant.
     */
    public static final String TABLENAME = "AppDetails";

    /**
     * Properties of entity AppDetails, mapping each field to its column.
    */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, a primary-key
         * flag and the column name. Id is the only Property with the flag set to true. The ordinal
         * is the cursor offset that readEntity uses and one less than the bind index, so Id
         * (ordinal 0) binds at parameter 1.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, String.class, "id", true, "ID");
        /**
         * Properties with primitive types (long, int, byte, boolean) match the NOT NULL columns in
         * createTable. The String Properties match nullable TEXT columns.
         */
        public final static org.greenrobot.greendao.Property SortId = new org.greenrobot.greendao.Property(1, long.class, "sortId", false, "SORT_ID");
        public final static org.greenrobot.greendao.Property PackageName = new org.greenrobot.greendao.Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public final static org.greenrobot.greendao.Property PackageId = new org.greenrobot.greendao.Property(3, String.class, "packageId", false, "PACKAGE_ID");
        public final static org.greenrobot.greendao.Property AppName = new org.greenrobot.greendao.Property(4, String.class, "appName", false, "APP_NAME");
        public final static org.greenrobot.greendao.Property VersionName = new org.greenrobot.greendao.Property(5, String.class, "versionName", false, "VERSION_NAME");
        public final static org.greenrobot.greendao.Property VersionCode = new org.greenrobot.greendao.Property(6, int.class, "versionCode", false, "VERSION_CODE");
        public final static org.greenrobot.greendao.Property DownloadTimes = new org.greenrobot.greendao.Property(7, String.class, "downloadTimes", false, "DOWNLOAD_TIMES");
        public final static org.greenrobot.greendao.Property CorpName = new org.greenrobot.greendao.Property(8, String.class, "corpName", false, "CORP_NAME");
        public final static org.greenrobot.greendao.Property SingleWord = new org.greenrobot.greendao.Property(9, String.class, "singleWord", false, "SINGLE_WORD");
        public final static org.greenrobot.greendao.Property PkgSize = new org.greenrobot.greendao.Property(10, long.class, "pkgSize", false, "PKG_SIZE");
        public final static org.greenrobot.greendao.Property IconUrl = new org.greenrobot.greendao.Property(11, String.class, "iconUrl", false, "ICON_URL");
        public final static org.greenrobot.greendao.Property DownloadUrl = new org.greenrobot.greendao.Property(12, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static org.greenrobot.greendao.Property Introduction = new org.greenrobot.greendao.Property(13, String.class, "introduction", false, "INTRODUCTION");
        public final static org.greenrobot.greendao.Property IntroductionImg = new org.greenrobot.greendao.Property(14, String.class, "introductionImg", false, "INTRODUCTION_IMG");
        public final static org.greenrobot.greendao.Property CategoryApiName = new org.greenrobot.greendao.Property(15, String.class, "categoryApiName", false, "CATEGORY_API_NAME");
        public final static org.greenrobot.greendao.Property FileMd5 = new org.greenrobot.greendao.Property(16, String.class, "fileMd5", false, "FILE_MD5");
        public final static org.greenrobot.greendao.Property CoverS = new org.greenrobot.greendao.Property(17, String.class, "coverS", false, "COVER_S");
        public final static org.greenrobot.greendao.Property CoverM = new org.greenrobot.greendao.Property(18, String.class, "coverM", false, "COVER_M");
        public final static org.greenrobot.greendao.Property CoverL = new org.greenrobot.greendao.Property(19, String.class, "coverL", false, "COVER_L");
        public final static org.greenrobot.greendao.Property Category = new org.greenrobot.greendao.Property(20, String.class, "category", false, "CATEGORY");
        public final static org.greenrobot.greendao.Property LastInterfaceName = new org.greenrobot.greendao.Property(21, String.class, "lastInterfaceName", false, "LAST_INTERFACE_NAME");
        /**
         * A byte field stored in an INTEGER column. The bind methods widen it to long, and
         * readEntity reads it back as a short and casts it to byte.
         */
        public final static org.greenrobot.greendao.Property DataSource = new org.greenrobot.greendao.Property(22, byte.class, "dataSource", false, "DATA_SOURCE");
        public final static org.greenrobot.greendao.Property DataSourceOriginal = new org.greenrobot.greendao.Property(23, byte.class, "dataSourceOriginal", false, "DATA_SOURCE_ORIGINAL");
        public final static org.greenrobot.greendao.Property DataSourceOriginalNew = new org.greenrobot.greendao.Property(24, String.class, "dataSourceOriginalNew", false, "DATA_SOURCE_ORIGINAL_NEW");
        /**
         * A boolean field stored in an INTEGER column as 1 or 0, because SQLite has no boolean
         * type.
         */
        public final static org.greenrobot.greendao.Property IsAd = new org.greenrobot.greendao.Property(25, boolean.class, "isAd", false, "IS_AD");
        public final static org.greenrobot.greendao.Property SubDataSource = new org.greenrobot.greendao.Property(26, String.class, "subDataSource", false, "SUB_DATA_SOURCE");
        public final static org.greenrobot.greendao.Property Pid = new org.greenrobot.greendao.Property(27, String.class, "pid", false, "PID");
        public final static org.greenrobot.greendao.Property IsStudentWhite = new org.greenrobot.greendao.Property(28, int.class, "isStudentWhite", false, "IS_STUDENT_WHITE");
    }


    /**
     * Passes the DAO configuration and the owning session straight to AbstractDao. All statement
     * and identity handling then comes from that base class, using the hooks overridden below.
     */
    public AppDetailsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Holds either "IF NOT EXISTS " or an empty string. The same prefix goes in front of both
        // the table and the index, so calling with true on an existing schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions that the bind indexes and cursor offsets depend
        // on. The ID column is a TEXT primary key, so the app supplies the key, and SQLite's rowid
        // plays no part in identity.
        db.execSQL("CREATE TABLE " + constraint + "\"AppDetails\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"SORT_ID\" INTEGER NOT NULL ," + // 1: sortId
                "\"PACKAGE_NAME\" TEXT," + // 2: packageName
                "\"PACKAGE_ID\" TEXT," + // 3: packageId
                "\"APP_NAME\" TEXT," + // 4: appName
                "\"VERSION_NAME\" TEXT," + // 5: versionName
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 6: versionCode
                "\"DOWNLOAD_TIMES\" TEXT," + // 7: downloadTimes
                "\"CORP_NAME\" TEXT," + // 8: corpName
                "\"SINGLE_WORD\" TEXT," + // 9: singleWord
                "\"PKG_SIZE\" INTEGER NOT NULL ," + // 10: pkgSize
                "\"ICON_URL\" TEXT," + // 11: iconUrl
                "\"DOWNLOAD_URL\" TEXT," + // 12: downloadUrl
                "\"INTRODUCTION\" TEXT," + // 13: introduction
                "\"INTRODUCTION_IMG\" TEXT," + // 14: introductionImg
                "\"CATEGORY_API_NAME\" TEXT," + // 15: categoryApiName
                "\"FILE_MD5\" TEXT," + // 16: fileMd5
                "\"COVER_S\" TEXT," + // 17: coverS
                "\"COVER_M\" TEXT," + // 18: coverM
                "\"COVER_L\" TEXT," + // 19: coverL
                "\"CATEGORY\" TEXT," + // 20: category
                "\"LAST_INTERFACE_NAME\" TEXT," + // 21: lastInterfaceName
                "\"DATA_SOURCE\" INTEGER NOT NULL ," + // 22: dataSource
                "\"DATA_SOURCE_ORIGINAL\" INTEGER NOT NULL ," + // 23: dataSourceOriginal
                "\"DATA_SOURCE_ORIGINAL_NEW\" TEXT," + // 24: dataSourceOriginalNew
                "\"IS_AD\" INTEGER NOT NULL ," + // 25: isAd
                "\"SUB_DATA_SOURCE\" TEXT," + // 26: subDataSource
                "\"PID\" TEXT," + // 27: pid
                "\"IS_STUDENT_WHITE\" INTEGER NOT NULL );"); // 28: isStudentWhite
        // Indexes CATEGORY_API_NAME, the only indexed column besides the primary key. When
        // ifNotExists is false and the table already exists, the CREATE TABLE above fails first,
        // so this statement is never reached.
        db.execSQL("CREATE INDEX " + constraint + "IDX_AppDetails_CATEGORY_API_NAME ON \"AppDetails\"" +
                " (\"CATEGORY_API_NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite removes the CATEGORY_API_NAME index together with the table, so no separate DROP
        // INDEX is issued. With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AppDetails\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, AppDetails entity) {
        // Clearing matters because greenDAO reuses prepared statements. A null String field skips
        // its bind, so without this call the previous entity's value would stay at that index. A
        // cleared parameter binds as NULL, which is how null Strings reach the table.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and the NOT NULL primary key then rejects the row.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Primitive getters are bound without a null check because a primitive value always
        // exists. For example, a sortId of 0 is stored as 0, not NULL.
        stmt.bindLong(2, entity.getSortId());
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(4, packageId);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(5, appName);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(6, versionName);
        }
        // versionCode is an int widened to long for bindLong, so every int value is stored
        // unchanged.
        stmt.bindLong(7, entity.getVersionCode());
 
        String downloadTimes = entity.getDownloadTimes();
        if (downloadTimes != null) {
            stmt.bindString(8, downloadTimes);
        }
 
        String corpName = entity.getCorpName();
        if (corpName != null) {
            stmt.bindString(9, corpName);
        }
 
        String singleWord = entity.getSingleWord();
        if (singleWord != null) {
            stmt.bindString(10, singleWord);
        }
        // pkgSize is already a long, so it binds without conversion.
        stmt.bindLong(11, entity.getPkgSize());
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(12, iconUrl);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(13, downloadUrl);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(14, introduction);
        }
 
        String introductionImg = entity.getIntroductionImg();
        if (introductionImg != null) {
            stmt.bindString(15, introductionImg);
        }
 
        String categoryApiName = entity.getCategoryApiName();
        if (categoryApiName != null) {
            stmt.bindString(16, categoryApiName);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(17, fileMd5);
        }
 
        String coverS = entity.getCoverS();
        if (coverS != null) {
            stmt.bindString(18, coverS);
        }
 
        String coverM = entity.getCoverM();
        if (coverM != null) {
            stmt.bindString(19, coverM);
        }
 
        String coverL = entity.getCoverL();
        if (coverL != null) {
            stmt.bindString(20, coverL);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(21, category);
        }
 
        String lastInterfaceName = entity.getLastInterfaceName();
        if (lastInterfaceName != null) {
            stmt.bindString(22, lastInterfaceName);
        }
        // The byte is sign-extended to long, so a dataSource of -1 is stored as -1 and not as 255.
        // dataSourceOriginal on the next line follows the same rule.
        stmt.bindLong(23, entity.getDataSource());
        stmt.bindLong(24, entity.getDataSourceOriginal());
 
        String dataSourceOriginalNew = entity.getDataSourceOriginalNew();
        if (dataSourceOriginalNew != null) {
            stmt.bindString(25, dataSourceOriginalNew);
        }
        // Writes true as 1 and false as 0. readEntity treats any nonzero value as true, so rows
        // written here read back as they went in.
        stmt.bindLong(26, entity.getIsAd() ? 1L: 0L);
 
        String subDataSource = entity.getSubDataSource();
        if (subDataSource != null) {
            stmt.bindString(27, subDataSource);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(28, pid);
        }
        // Parameter 29 is the last one and matches the 29th column, IS_STUDENT_WHITE. The
        // statement's column count and this index must agree.
        stmt.bindLong(29, entity.getIsStudentWhite());
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's native
     * SQLiteStatement. greenDAO may call either one, so both must bind the same index for each
     * field, and any column change has to be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AppDetails entity) {
        // Cleared for the same reason as in the other overload: skipped null Strings must not keep
        // stale values from the previous row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getSortId());
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String packageId = entity.getPackageId();
        if (packageId != null) {
            stmt.bindString(4, packageId);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(5, appName);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(6, versionName);
        }
        stmt.bindLong(7, entity.getVersionCode());
 
        String downloadTimes = entity.getDownloadTimes();
        if (downloadTimes != null) {
            stmt.bindString(8, downloadTimes);
        }
 
        String corpName = entity.getCorpName();
        if (corpName != null) {
            stmt.bindString(9, corpName);
        }
 
        String singleWord = entity.getSingleWord();
        if (singleWord != null) {
            stmt.bindString(10, singleWord);
        }
        stmt.bindLong(11, entity.getPkgSize());
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(12, iconUrl);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(13, downloadUrl);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(14, introduction);
        }
 
        String introductionImg = entity.getIntroductionImg();
        if (introductionImg != null) {
            stmt.bindString(15, introductionImg);
        }
 
        String categoryApiName = entity.getCategoryApiName();
        if (categoryApiName != null) {
            stmt.bindString(16, categoryApiName);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(17, fileMd5);
        }
 
        String coverS = entity.getCoverS();
        if (coverS != null) {
            stmt.bindString(18, coverS);
        }
 
        String coverM = entity.getCoverM();
        if (coverM != null) {
            stmt.bindString(19, coverM);
        }
 
        String coverL = entity.getCoverL();
        if (coverL != null) {
            stmt.bindString(20, coverL);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(21, category);
        }
 
        String lastInterfaceName = entity.getLastInterfaceName();
        if (lastInterfaceName != null) {
            stmt.bindString(22, lastInterfaceName);
        }
        stmt.bindLong(23, entity.getDataSource());
        stmt.bindLong(24, entity.getDataSourceOriginal());
 
        String dataSourceOriginalNew = entity.getDataSourceOriginalNew();
        if (dataSourceOriginalNew != null) {
            stmt.bindString(25, dataSourceOriginalNew);
        }
        stmt.bindLong(26, entity.getIsAd() ? 1L: 0L);
 
        String subDataSource = entity.getSubDataSource();
        if (subDataSource != null) {
            stmt.bindString(27, subDataSource);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(28, pid);
        }
        stmt.bindLong(29, entity.getIsStudentWhite());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets this entity's columns start partway into a
        // wider row: with offset 5, the id is read from cursor column 5. A NULL column gives a
        // null key instead of calling getString on it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppDetails readEntity(Cursor cursor, int offset) {
        // Each argument reads the column at offset plus its ordinal, in the order the AppDetails
        // constructor expects. String columns are checked with isNull so that SQL NULL becomes a
        // Java null. Primitive columns are NOT NULL and are read directly. The byte columns are
        // read as short and then cast, so a stored value outside -128..127, such as 200, would
        // turn into -56, while values written from a byte round-trip exactly.
        AppDetails entity = new AppDetails(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // sortId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // packageId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // versionName
            cursor.getInt(offset + 6), // versionCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // downloadTimes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // corpName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // singleWord
            cursor.getLong(offset + 10), // pkgSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // iconUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // downloadUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // introduction
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // introductionImg
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // categoryApiName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fileMd5
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // coverS
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // coverM
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // coverL
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // category
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lastInterfaceName
            (byte) cursor.getShort(offset + 22), // dataSource
            (byte) cursor.getShort(offset + 23), // dataSourceOriginal
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // dataSourceOriginalNew
            cursor.getShort(offset + 25) != 0, // isAd
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // subDataSource
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // pid
            cursor.getInt(offset + 28) // isStudentWhite
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppDetails entity, int offset) {
        // Overwrites every field of an existing entity in place, for example when refreshing an
        // object the caller already holds. It uses the same offsets and null handling as the
        // constructor form, so the two readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSortId(cursor.getLong(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersionName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // versionCode is read with getInt, matching its int field and the widening done in
        // bindValues.
        entity.setVersionCode(cursor.getInt(offset + 6));
        entity.setDownloadTimes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCorpName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSingleWord(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // pkgSize is read as a long, so large package sizes keep their full range.
        entity.setPkgSize(cursor.getLong(offset + 10));
        entity.setIconUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDownloadUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIntroduction(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIntroductionImg(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCategoryApiName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFileMd5(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCoverS(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCoverM(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCoverL(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCategory(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLastInterfaceName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The short-to-byte cast mirrors the widening in bindValues. A stored -3 comes back as -3,
        // and dataSourceOriginal on the next line is read the same way.
        entity.setDataSource((byte) cursor.getShort(offset + 22));
        entity.setDataSourceOriginal((byte) cursor.getShort(offset + 23));
        entity.setDataSourceOriginalNew(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Any nonzero value counts as true, so 1 and 2 both become true and only 0 becomes false.
        entity.setIsAd(cursor.getShort(offset + 25) != 0);
        entity.setSubDataSource(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // isStudentWhite is the last column, at offset plus 28, and is read as an int without a
        // null check because the column is NOT NULL.
        entity.setIsStudentWhite(cursor.getInt(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(AppDetails entity, long rowId) {
        // Ignores rowId and returns the entity's own id. The key is the TEXT primary key the
        // caller supplied, so nothing generated by the insert needs to be written back into the
        // entity.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AppDetails entity) {
        // Returns null for a null entity instead of throwing, and otherwise returns the id as
        // stored in the entity, which may itself be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppDetails entity) {
        // Unlike getKey, this expects a non-null entity. It reports true only when an id is set,
        // because the id is the sole key column.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE and refresh operations for this entity through
        // the bind and read methods above.
        return true;
    }
    
}
