package com.dalrira.parent.lock.parent.guard.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeUsageEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeUsageDao_Impl implements TimeUsageDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TimeUsageEntity> __insertionAdapterOfTimeUsageEntity;

    public TimeUsageDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTimeUsageEntity = new EntityInsertionAdapter<TimeUsageEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `time_usage` (`date`,`usage`,`type`,`child_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final TimeUsageEntity entity) {
                statement.bindLong(1, entity.getDate());
                statement.bindLong(2, entity.getUsage());
                statement.bindLong(3, entity.getType());
                statement.bindLong(4, entity.getChildId());
            }
        };
    }

    @Override
    public void insertList(final List<TimeUsageEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTimeUsageEntity.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TimeUsageEntity> findByDate(final long childId, final long date) {
        final String _sql = "SELECT * FROM time_usage WHERE child_id = ? AND date = ?";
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
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final List<TimeUsageEntity> _result = new ArrayList<TimeUsageEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TimeUsageEntity _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final long _tmp1 = _cursor.getLong(_cursorIndexOf1);
                final int _tmp2 = _cursor.getInt(_cursorIndexOf2);
                final long _tmp3 = _cursor.getLong(_cursorIndexOf3);
                _item = new TimeUsageEntity(_tmp0, _tmp1, _tmp2, _tmp3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
