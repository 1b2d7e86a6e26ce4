package com.dalrira.parent.lock.parent.usage.data.dao;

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
import java.util.Collections;
import java.util.List;
import com.dalrira.parent.lock.parent.usage.data.entity.UsageRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FamilyMemberDao_Impl implements FamilyMemberDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UsageRecord> __insertionAdapterOfUsageRecord;

    public FamilyMemberDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUsageRecord = new EntityInsertionAdapter<UsageRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `app_category` (`child_device_id`,`pkg_name`,`is_control`,`last_update_time`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final UsageRecord entity) {
                final String _tmp1 = entity.getChildDeviceId();
                if (_tmp1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp1);
                }
                final String _tmp2 = entity.getPkgName();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                statement.bindLong(3, entity.getControl());
                statement.bindLong(4, entity.getLastUpdateTime());
            }
        };
    }

    @Override
    public UsageRecord findUsageRecord(final String pkgName, final String childDeviceId) {
        final String _sql = "SELECT * FROM app_category WHERE pkg_name = ? AND child_device_id = ?";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        _argIndex++;
        if (childDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, childDeviceId);
        }
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_control");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
            final UsageRecord _result;
            if (_cursor.moveToFirst()) {
                final UsageRecord _item;
                final String _tmp0 = _cursor.isNull(_cursorIndexOf0) ? null : _cursor.getString(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final int _tmp2 = _cursor.getInt(_cursorIndexOf2);
                final long _tmp3 = _cursor.getLong(_cursorIndexOf3);
                _item = new UsageRecord(_tmp0, _tmp1, _tmp2, _tmp3);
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
    public void insertUsageRecord(final UsageRecord entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUsageRecord.insert(entity);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
