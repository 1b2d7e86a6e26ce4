/*
 * Serves the alarms table of the SQLite file alarms.db to other components through a content
 * provider. A static UriMatcher turns each URI into code 1 for the whole table or code 2 for a
 * single row, and delete, query, update, insert and getType branch on that code. The database
 * comes from DatabaseHelper, which is created in onCreate and builds or migrates the schema when
 * the database is first opened. Changes are announced through the ContentResolver unless the URI
 * carries a notify parameter other than "true", as decided by shouldNotify.
 */
package com.dalrira.parent.lock.parent.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrira.parent.lock.parent.alarm.bean.Alarm;
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm;
import com.tencent.mmkv.MMKV;

import com.dalrira.parent.lock.parent.alarm.utils.AlarmIdStore;
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper;
import com.dalrira.parent.lock.parent.util.Logger;

import java.util.HashSet;
import java.util.Iterator;

public class AffectiveAlarmProvider extends ContentProvider {
    /**
     * -1 is UriMatcher.NO_MATCH, returned for any URI not registered in the static block at the
     * end of the class.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);
    /**
     * Set once in onCreate; every query, insert, update and delete gets its database from here.
     */
    public SQLiteOpenHelper databaseHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Schema version 4. A new file runs onCreate, and an older file runs onUpgrade with
            // its stored version, when the database is first opened.
            super(context, "alarms.db", null, 4);
            // MMKV is set up in the constructor, before any database is opened through this
            // helper.
            MMKV.initialize(context);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The create statement already holds every column that onUpgrade adds (version,
            // receipt, receiptTime, utf8Label, deleted), so a fresh install needs no migration.
            db.execSQL("CREATE TABLE IF NOT EXISTS alarms (_id INTEGER PRIMARY KEY,hour INTEGER,minutes INTEGER,daysofweek INTEGER,alarmtime INTEGER,enabled INTEGER,message TEXT,parentId INTEGER DEFAULT 0,childId INTEGER DEFAULT 0,sync INTEGER DEFAULT 0,timestamp INTEGER,singleTime INTEGER DEFAULT 1,switchTime INTEGER DEFAULT 0,useStudentSetting INTEGER DEFAULT 0,volume INTEGER DEFAULT 0,vibrate INTEGER DEFAULT 0,version INTEGER DEFAULT 0,receipt INTEGER DEFAULT -1,receiptTime INTEGER DEFAULT 0,utf8Label TEXT,deleted INTEGER DEFAULT 0);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.log("onUpgrade, oldVersion = " + oldVersion + " currentVersion = " + newVersion);
            // The version checks are not exclusive: a version-1 file runs all three blocks in
            // order, while a version-3 file runs only the last.
            if (oldVersion < 2) {
                // Each step has its own try, so a failing statement is printed and the following
                // steps still run.
                try {
                    // Alarms that follow the student setting get volume and vibrate set to 0.
                    db.execSQL("UPDATE alarms SET volume = 0, vibrate = 0 WHERE useStudentSetting = 1;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The three columns are added inside one try, so if one statement fails, the ones
                // after it are skipped.
                try {
                    db.execSQL("ALTER TABLE alarms ADD COLUMN version INTEGER DEFAULT 0;");
                    db.execSQL("ALTER TABLE alarms ADD COLUMN receipt INTEGER DEFAULT -1;");
                    db.execSQL("ALTER TABLE alarms ADD COLUMN receiptTime INTEGER DEFAULT 0;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 3) {
                try {
                    db.execSQL("ALTER TABLE alarms ADD COLUMN utf8Label TEXT;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 4) {
                try {
                    db.execSQL("ALTER TABLE alarms ADD COLUMN deleted INTEGER DEFAULT 0;");
                    // Mark the alarms already recorded as deleted in the new column
                    HashSet tempSet = new HashSet();
                    // The set merges both id lists, so an entry present in both is handled only
                    // once.
                    tempSet.addAll(AlarmIdStore.getDeletedAlarms());
                    tempSet.addAll(AlarmIdStore.getRemovedAlarms());
                    if (!tempSet.isEmpty()) {
                        Iterator it = tempSet.iterator();
                        while (it.hasNext()) {
                            // Entries that Alarm.fromString cannot parse come back as null and are
                            // skipped.
                            BaseAlarm alarm = Alarm.fromString((String)it.next());
                            if (alarm != null) {
                                // An alarm is matched by parentId, childId and timestamp together,
                                // not by _id. For parentId 3, childId 7 and timestamp 1000, the
                                // statement ends "WHERE parentId = 3 AND childId = 7 AND timestamp
                                // = 1000".
                                db.execSQL("UPDATE alarms SET deleted = 1 WHERE parentId = " + alarm.parentId + " AND childId = " + alarm.childId + " AND timestamp = " + alarm.timestamp + ";");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The check is case-sensitive. A missing or empty notify parameter, or exactly "true", gives
     * true; values such as "false", "TRUE" or "0" give false.
     */
    public final boolean shouldNotify(Uri uri) {
        String notifyStr = uri.getQueryParameter("notify");
        if (TextUtils.isEmpty(notifyStr)) {
            return true;
        } else if ("true".equals(notifyStr)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) throws SQLiteFullException {
        SQLiteDatabase mDB = this.databaseHelper.getWritableDatabase();
        String newWhere;
        int count;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = mDB.delete("alarms", where, whereArgs);
                break;
            case 2:
                // For the path alarm/5 the segments are alarm and 5, so index 1 holds the row id.
                // A digit run too long for a long still matches the # pattern but makes parseLong
                // throw NumberFormatException.
                String alarmId = uri.getPathSegments().get(1);
                // Rejects ids that are not numbers
                Long.parseLong(alarmId);
                // The caller's where clause is kept in parentheses and joined to the id: enabled=1
                // on row 5 gives "_id=5 AND (enabled=1)", and whereArgs still fill its
                // placeholders.
                if (TextUtils.isEmpty(where)) {
                    newWhere = "_id=" + alarmId;
                } else {
                    newWhere = "_id=" + alarmId + " AND (" + where + ")";
                }
                count = mDB.delete("alarms", newWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: " + uri);
        }
        // The notification goes to the URI the caller used, whether that is a single row or the
        // whole table.
        if (shouldNotify(uri)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                // Code 1 names a set of rows and code 2 a single row, matching the dir and item
                // MIME types.
                return "vnd.android.cursor.dir/alarms";
            case 2:
                return "vnd.android.cursor.item/alarms";
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) throws SQLiteFullException {
        // Inserts only go to the table URI; a row URI such as alarm/5 is rejected.
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Cannot insert into URL: " + uri);
        }
        ContentValues values;
        if (initialValues != null) {
            // The copy leaves the caller's object untouched. "nfc", which is not a column of the
            // table, is taken out before the insert.
            values = new ContentValues(initialValues);
            values.remove("nfc");
        } else {
            values = new ContentValues();
        }
        // Missing columns get defaults: 0 for hour, minutes, daysofweek, alarmtime and enabled, an
        // empty message, and the current time as the timestamp.
        if (!values.containsKey("hour")) {
            values.put("hour", Integer.valueOf(0));
        }
        if (!values.containsKey("minutes")) {
            values.put("minutes", Integer.valueOf(0));
        }
        if (!values.containsKey("daysofweek")) {
            values.put("daysofweek", Integer.valueOf(0));
        }
        if (!values.containsKey("alarmtime")) {
            values.put("alarmtime", Integer.valueOf(0));
        }
        if (!values.containsKey("enabled")) {
            values.put("enabled", Integer.valueOf(0));
        }
        if (!values.containsKey("message")) {
            values.put("message", "");
        }
        if (!values.containsKey("timestamp")) {
            values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        }
        // SQLiteDatabase.insert returns -1 on failure, which the next check turns into an
        // SQLException.
        long rowId = this.databaseHelper.getWritableDatabase().insert("alarms", "message", values);
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + uri);
        } else if (initialValues != null && initialValues.containsKey("nfc") && initialValues.getAsBoolean("nfc").booleanValue()) {
            SharedPreferences preferences = SettingsHelper.getPreferences(getContext());
            SharedPreferences.Editor edit = preferences.edit();
            // The new row id is narrowed to int and stored under nfc_alarmId in the settings
            // preferences.
            edit.putInt("nfc_alarmId", (int) rowId);
            edit.apply();
            Logger.log("Added alarm rowId = " + rowId);
            // The returned URI is BaseAlarm.AlarmColumns.contentUri plus the row id. Observers of
            // that new URI are notified, not observers of the table URI passed in.
            Uri newUri = ContentUris.withAppendedId(BaseAlarm.AlarmColumns.contentUri, rowId);
            if (shouldNotify(uri)) {
                getContext().getContentResolver().notifyChange(newUri, null);
            }
            return newUri;
        } else {
            Logger.log("Added alarm rowId = " + rowId);
            Uri newUri = ContentUris.withAppendedId(BaseAlarm.AlarmColumns.contentUri, rowId);
            if (shouldNotify(uri)) {
                getContext().getContentResolver().notifyChange(newUri, null);
            }
            return newUri;
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened on the first query or write.
        this.databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws SQLiteFullException {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor c = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                qb.setTables("alarms");
                break;
            case 2:
                qb.setTables("alarms");
                // For a row URI, the id segment is appended as a WHERE term, which the builder
                // combines with the caller's selection using AND.
                qb.appendWhere("_id=");
                qb.appendWhere((CharSequence) uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        try {
            // groupBy and having are passed as null.
            c = qb.query(this.databaseHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
            if (c == null) {
                Logger.log("Alarms.query: failed");
            } else if (shouldNotify(uri)) {
                // Tying the cursor to the URI lets the notifyChange calls in insert, update and
                // delete reach whoever holds the cursor.
                c.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return c;
        } catch (Exception e) {
            Logger.log("Alarms.query: failed " + e);
            try {
                if (c != null) {
                    c.close();
                    return null;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) throws SQLiteFullException {
        int count;
        long rowId = 0;
        int i = uriMatcher.match(uri);
        SQLiteDatabase mDB = this.databaseHelper.getWritableDatabase();
        switch (i) {
            case 1:
                count = mDB.update("alarms", values, where, whereArgs);
                break;
            case 2:
                // A row URI ignores where and whereArgs and updates only the row whose _id equals
                // the parsed id.
                rowId = Long.parseLong(uri.getPathSegments().get(1));
                count = mDB.update("alarms", values, "_id=" + rowId, null);
                break;
            default:
                throw new UnsupportedOperationException("Cannot update URL: " + uri);
        }
        // rowId stays 0 for a table-wide update.
        Logger.log("*** notifyChange() rowId: " + rowId + " url " + uri);
        if (shouldNotify(uri)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    static {
        // Code 1 is the whole table at path alarm, and code 2 a single row at alarm followed by a
        // number.
        uriMatcher.addURI("com.dalrira.parent.lock.parent.alarm.AffectiveAlarmProvider", "alarm", 1);
        uriMatcher.addURI("com.dalrira.parent.lock.parent.alarm.AffectiveAlarmProvider", "alarm/#", 2);
    }
}
