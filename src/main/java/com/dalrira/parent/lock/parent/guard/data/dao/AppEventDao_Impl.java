package com.dalrira.parent.lock.parent.guard.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.dalrira.parent.lock.parent.usage.data.entity.AppEventEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppEventDao_Impl implements AppEventDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppEventEntity> __insertionAdapterOfForbiddenTimeItem;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    public AppEventDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfForbiddenTimeItem = new EntityInsertionAdapter<AppEventEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `t_app_event` (`child_device_id`,`childId`,`pkgName`,`clsName`,`app_type`,`enter_time`,`exit_time`,`today_time`,`hour`,`app_category`,`app_category_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final AppEventEntity entity) {
                final String _tmp1 = entity.getDeviceId();
                if (_tmp1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp1);
                }
                statement.bindLong(2, entity.getChildId());
                final String _tmp3 = entity.getPkgName();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                final String _tmp4 = entity.getClsName();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp4);
                }
                final Integer _tmp5 = entity.getAppType();
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp5);
                }
                statement.bindLong(6, entity.getEnterTime());
                statement.bindLong(7, entity.getExitTime());
                statement.bindLong(8, entity.getTodayTime());
                statement.bindLong(9, entity.getHour());
                final Integer _tmp10 = entity.getAppCategory();
                if (_tmp10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp10);
                }
                final String _tmp11 = entity.getAppCategoryName();
                if (_tmp11 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp11);
                }
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_app_event WHERE today_time < ?";
                return _query;
            }
        };
    }

    @Override
    public List<Long> insertList(final List<AppEventEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfForbiddenTimeItem.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<AppEventEntity> findByDay(final long childId, final long todayTime) {
        final String _sql = "SELECT * FROM t_app_event WHERE childId = ? AND today_time = ? ORDER BY enter_time";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        _statement.bindLong(_argIndex, todayTime);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "clsName");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "enter_time");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_time");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "today_time");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_category");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_category_name");
            final List<AppEventEntity> _result = new ArrayList<AppEventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppEventEntity _item;
                final String _tmp0 = _cursor.isNull(_cursorIndexOf0) ? null : _cursor.getString(_cursorIndexOf0);
                final long _tmp1 = _cursor.getLong(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                final long _tmp5 = _cursor.getLong(_cursorIndexOf5);
                final long _tmp6 = _cursor.getLong(_cursorIndexOf6);
                final long _tmp7 = _cursor.getLong(_cursorIndexOf7);
                final int _tmp8 = _cursor.getInt(_cursorIndexOf8);
                final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                final String _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getString(_cursorIndexOf10);
                _item = new AppEventEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppEventEntity> findBetween(final long childId, final long start, final long end) {
        final String _sql = "SELECT * FROM t_app_event WHERE childId = ? AND enter_time >= ? AND enter_time < ? ORDER BY enter_time";
        final int _argCount = 3;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        _statement.bindLong(_argIndex, start);
        _argIndex++;
        _statement.bindLong(_argIndex, end);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "clsName");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "enter_time");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_time");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "today_time");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_category");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "app_category_name");
            final List<AppEventEntity> _result = new ArrayList<AppEventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppEventEntity _item;
                final String _tmp0 = _cursor.isNull(_cursorIndexOf0) ? null : _cursor.getString(_cursorIndexOf0);
                final long _tmp1 = _cursor.getLong(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                final Integer _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getInt(_cursorIndexOf4);
                final long _tmp5 = _cursor.getLong(_cursorIndexOf5);
                final long _tmp6 = _cursor.getLong(_cursorIndexOf6);
                final long _tmp7 = _cursor.getLong(_cursorIndexOf7);
                final int _tmp8 = _cursor.getInt(_cursorIndexOf8);
                final Integer _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getInt(_cursorIndexOf9);
                final String _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getString(_cursorIndexOf10);
                _item = new AppEventEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteBefore(final long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex++;
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteBefore.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
