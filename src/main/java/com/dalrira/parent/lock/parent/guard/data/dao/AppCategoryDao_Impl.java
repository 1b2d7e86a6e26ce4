package com.dalrira.parent.lock.parent.guard.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import com.dalrira.parent.lock.parent.guard.data.entity.AppTimeRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppCategoryDao_Impl implements AppCategoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppTimeRecord> __insertionAdapterOfAppTimeRecord;
    private final EntityDeletionOrUpdateAdapter<AppTimeRecord> __updateAdapterOfAppTimeRecord;

    public AppCategoryDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppTimeRecord = new EntityInsertionAdapter<AppTimeRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `settings_app` (`child_id`,`app_pkg`,`app_monitor_switch`,`app_school_time`,`app_holiday_time`,`update_timestamp`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final AppTimeRecord entity) {
                statement.bindLong(1, entity.getChildId());
                final String _tmp2 = entity.getAppPkg();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                final Integer _tmp3 = entity.getMonitorSwitch();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp3);
                }
                final Integer _tmp4 = entity.getSchoolTime();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp4);
                }
                final Integer _tmp5 = entity.getHolidayTime();
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp5);
                }
                final Long _tmp6 = entity.getUpdateTime();
                if (_tmp6 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp6);
                }
            }
        };
        this.__updateAdapterOfAppTimeRecord = new EntityDeletionOrUpdateAdapter<AppTimeRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `settings_app` SET `child_id` = ?,`app_pkg` = ?,`app_monitor_switch` = ?,`app_school_time` = ?,`app_holiday_time` = ?,`update_timestamp` = ? WHERE `child_id` = ? AND `app_pkg` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final AppTimeRecord entity) {
                statement.bindLong(1, entity.getChildId());
                final String _tmp2 = entity.getAppPkg();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                final Integer _tmp3 = entity.getMonitorSwitch();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp3);
                }
                final Integer _tmp4 = entity.getSchoolTime();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp4);
                }
                final Integer _tmp5 = entity.getHolidayTime();
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp5);
                }
                final Long _tmp6 = entity.getUpdateTime();
                if (_tmp6 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp6);
                }
                statement.bindLong(7, entity.getChildId());
                final String _tmp8 = entity.getAppPkg();
                if (_tmp8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp8);
                }
            }
        };
    }

    @Override
    public AppTimeRecord getAppTimeRecord(final long childId, final String appPkg) {
        final String _sql = "SELECT * FROM settings_app WHERE child_id = ? AND app_pkg = ?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        if (appPkg == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appPkg);
        }
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pkg");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_monitor_switch");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_school_time");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_holiday_time");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "update_timestamp");
            final AppTimeRecord _result;
            if (_cursor.moveToFirst()) {
                final AppTimeRecord _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final Integer _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getInt(_cursorIndexOf2);
                final Integer _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getInt(_cursorIndexOf3);
                final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                final Long _tmp5 = _cursor.isNull(_cursorIndexOf5) ? null : _cursor.getLong(_cursorIndexOf5);
                _item = new AppTimeRecord(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5);
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAppTimeRecord(final AppTimeRecord entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppTimeRecord.insert(entity);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateAppTimeRecord(final AppTimeRecord entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfAppTimeRecord.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
