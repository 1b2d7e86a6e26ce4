package com.dalrira.parent.lock.parent.calendar.data.dao;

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
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SmsDao_Impl implements SmsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HolidayEntity> __insertionAdapterOfHolidayEntity;
    private final SharedSQLiteStatement __preparedStmtOfUpdate;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByChild;

    public SmsDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHolidayEntity = new EntityInsertionAdapter<HolidayEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `rest_day` (`year`,`month`,`rest`,`child_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final HolidayEntity entity) {
                statement.bindLong(1, entity.getYear());
                statement.bindLong(2, entity.getMonth());
                final String _tmp3 = entity.getRest();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                statement.bindLong(4, entity.getChildId());
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE rest_day SET rest = ? WHERE year = ? AND month = ? AND child_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByChild = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM rest_day WHERE child_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<HolidayEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHolidayEntity.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public HolidayEntity find(final int year, final int month, final long childId) {
        final String _sql = "SELECT * FROM rest_day WHERE year = ? AND month = ? AND child_id = ?";
        final int _argCount = 3;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, year);
        _argIndex++;
        _statement.bindLong(_argIndex, month);
        _argIndex++;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "rest");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final HolidayEntity _result;
            if (_cursor.moveToFirst()) {
                final HolidayEntity _item;
                final int _tmp0 = _cursor.getInt(_cursorIndexOf0);
                final int _tmp1 = _cursor.getInt(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final long _tmp3 = _cursor.getLong(_cursorIndexOf3);
                _item = new HolidayEntity(_tmp0, _tmp1, _tmp2, _tmp3);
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
    public List<HolidayEntity> getAll(final long childId) {
        final String _sql = "SELECT * FROM rest_day WHERE child_id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "rest");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final List<HolidayEntity> _result = new ArrayList<HolidayEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HolidayEntity _item;
                final int _tmp0 = _cursor.getInt(_cursorIndexOf0);
                final int _tmp1 = _cursor.getInt(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final long _tmp3 = _cursor.getLong(_cursorIndexOf3);
                _item = new HolidayEntity(_tmp0, _tmp1, _tmp2, _tmp3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int update(final int year, final int month, final String rest, final long childId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        if (rest == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, rest);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, year);
        _argIndex++;
        _stmt.bindLong(_argIndex, month);
        _argIndex++;
        _stmt.bindLong(_argIndex, childId);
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
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public int deleteByChild(final long childId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChild.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, childId);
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
            __preparedStmtOfDeleteByChild.release(_stmt);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
