package com.dalrira.parent.lock.parent.usage.data.dao;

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
import com.dalrira.parent.lock.parent.guard.data.entity.WebUsageEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebUsageDao_Impl implements WebUsageDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WebUsageEntity> __insertionAdapterOfBehaviorInfoRecord;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    public WebUsageDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBehaviorInfoRecord = new EntityInsertionAdapter<WebUsageEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `t_web_usage` (`child_device_id`,`child_id`,`web_name`,`web_url`,`last_web_url`,`date`,`enter_time`,`exit_time`,`used_time`,`icon`,`hour`,`url_type`,`url_category`,`url_category_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final WebUsageEntity entity) {
                final String _tmp1 = entity.getChildDeviceId();
                if (_tmp1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp1);
                }
                final Long _tmp2 = entity.getChildId();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp2);
                }
                final String _tmp3 = entity.getWebName();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                final String _tmp4 = entity.getWebUrl();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp4);
                }
                final String _tmp5 = entity.getLastWebUrl();
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp5);
                }
                statement.bindLong(6, entity.getDate());
                statement.bindLong(7, entity.getEnterTime());
                statement.bindLong(8, entity.getExitTime());
                final Long _tmp9 = entity.getUsedTime();
                if (_tmp9 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp9);
                }
                final String _tmp10 = entity.getIcon();
                if (_tmp10 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp10);
                }
                final Integer _tmp11 = entity.getHour();
                if (_tmp11 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp11);
                }
                final Integer _tmp12 = entity.getUrlType();
                if (_tmp12 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp12);
                }
                final Integer _tmp13 = entity.getUrlCategory();
                if (_tmp13 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp13);
                }
                final String _tmp14 = entity.getUrlCategoryName();
                if (_tmp14 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp14);
                }
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_web_usage WHERE date < ?";
                return _query;
            }
        };
    }

    @Override
    public List<Long> insertList(final List<WebUsageEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfBehaviorInfoRecord.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WebUsageEntity> findByDate(final long childId, final long date) {
        final String _sql = "SELECT * FROM t_web_usage WHERE child_id = ? AND date = ? ORDER BY enter_time";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        _statement.bindLong(_argIndex, date);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "web_name");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "web_url");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_web_url");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "enter_time");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "exit_time");
            final int _cursorIndexOf8 = CursorUtil.getColumnIndexOrThrow(_cursor, "used_time");
            final int _cursorIndexOf9 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOf10 = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOf11 = CursorUtil.getColumnIndexOrThrow(_cursor, "url_type");
            final int _cursorIndexOf12 = CursorUtil.getColumnIndexOrThrow(_cursor, "url_category");
            final int _cursorIndexOf13 = CursorUtil.getColumnIndexOrThrow(_cursor, "url_category_name");
            final List<WebUsageEntity> _result = new ArrayList<WebUsageEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WebUsageEntity _item;
                final String _tmp0 = _cursor.isNull(_cursorIndexOf0) ? null : _cursor.getString(_cursorIndexOf0);
                final Long _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getLong(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                final String _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getString(_cursorIndexOf4);
                final long _tmp5 = _cursor.getLong(_cursorIndexOf5);
                final long _tmp6 = _cursor.getLong(_cursorIndexOf6);
                final long _tmp7 = _cursor.getLong(_cursorIndexOf7);
                final Long _tmp8 = _cursor.isNull(_cursorIndexOf8) ? null : _cursor.getLong(_cursorIndexOf8);
                final String _tmp9 = _cursor.isNull(_cursorIndexOf9) ? null : _cursor.getString(_cursorIndexOf9);
                final Integer _tmp10 = _cursor.isNull(_cursorIndexOf10) ? null : _cursor.getInt(_cursorIndexOf10);
                final Integer _tmp11 = _cursor.isNull(_cursorIndexOf11) ? null : _cursor.getInt(_cursorIndexOf11);
                final Integer _tmp12 = _cursor.isNull(_cursorIndexOf12) ? null : _cursor.getInt(_cursorIndexOf12);
                final String _tmp13 = _cursor.isNull(_cursorIndexOf13) ? null : _cursor.getString(_cursorIndexOf13);
                _item = new WebUsageEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12, _tmp13);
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
