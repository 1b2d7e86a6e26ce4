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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.dalrira.parent.lock.parent.usage.data.entity.ControlAppItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDao_Impl implements AppDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ControlAppItem> __insertionAdapterOfControlAppItem;

    public AppDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfControlAppItem = new EntityInsertionAdapter<ControlAppItem>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `t_app_info` (`pkgname`,`label`,`icon`,`version`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final ControlAppItem entity) {
                final String _tmp1 = entity.getPkgName();
                if (_tmp1 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp1);
                }
                final String _tmp2 = entity.getLabel();
                if (_tmp2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp2);
                }
                final String _tmp3 = entity.getIcon();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                final String _tmp4 = entity.getVersion();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp4);
                }
            }
        };
    }

    @Override
    public void insertList(final List<ControlAppItem> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfControlAppItem.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ControlAppItem> getAll() {
        final String _sql = "SELECT * FROM t_app_info";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgname");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final List<ControlAppItem> _result = new ArrayList<ControlAppItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ControlAppItem _item;
                final String _tmp0 = _cursor.isNull(_cursorIndexOf0) ? null : _cursor.getString(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                _item = new ControlAppItem(_tmp0, _tmp1, _tmp2, _tmp3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ControlAppItem findByPkg(final String pkgName) {
        final String _sql = "SELECT * FROM t_app_info WHERE pkgname = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgname");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final ControlAppItem _result;
            if (_cursor.moveToFirst()) {
                final ControlAppItem _item;
                final String _tmp0 = _cursor.isNull(_cursorIndexOf0) ? null : _cursor.getString(_cursorIndexOf0);
                final String _tmp1 = _cursor.isNull(_cursorIndexOf1) ? null : _cursor.getString(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                _item = new ControlAppItem(_tmp0, _tmp1, _tmp2, _tmp3);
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

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
