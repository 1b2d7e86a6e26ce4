package com.dalrira.parent.lock.parent.devices.data.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceBindingDao_Impl implements DeviceBindingDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MemberEntity> __insertionAdapterOfMemberEntity;
    private final EntityDeletionOrUpdateAdapter<MemberEntity> __updateAdapterOfMemberEntity;
    private final EntityDeletionOrUpdateAdapter<MemberEntity> __deletionAdapterOfMemberEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DeviceBindingDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMemberEntity = new EntityInsertionAdapter<MemberEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `t_family_member` (`child_id`,`parent_id`,`child_device_id`,`number`,`parent_identity`,`is_admin`,`parent_name`,`parent_avatar`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final MemberEntity entity) {
                statement.bindLong(1, entity.getChildId());
                statement.bindLong(2, entity.getParentId());
                final String _tmp3 = entity.getParentPhotoUrl();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                final String _tmp4 = entity.getMobile();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp4);
                }
                final String _tmp5 = entity.getParentRole();
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp5);
                }
                statement.bindLong(6, entity.isHost());
                final String _tmp7 = entity.getParentName();
                if (_tmp7 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp7);
                }
                final String _tmp8 = entity.getHeadPortrait();
                if (_tmp8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp8);
                }
            }
        };
        this.__updateAdapterOfMemberEntity = new EntityDeletionOrUpdateAdapter<MemberEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `t_family_member` SET `child_id` = ?,`parent_id` = ?,`child_device_id` = ?,`number` = ?,`parent_identity` = ?,`is_admin` = ?,`parent_name` = ?,`parent_avatar` = ? WHERE `child_id` = ? AND `parent_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final MemberEntity entity) {
                statement.bindLong(1, entity.getChildId());
                statement.bindLong(2, entity.getParentId());
                final String _tmp3 = entity.getParentPhotoUrl();
                if (_tmp3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp3);
                }
                final String _tmp4 = entity.getMobile();
                if (_tmp4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp4);
                }
                final String _tmp5 = entity.getParentRole();
                if (_tmp5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp5);
                }
                statement.bindLong(6, entity.isHost());
                final String _tmp7 = entity.getParentName();
                if (_tmp7 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp7);
                }
                final String _tmp8 = entity.getHeadPortrait();
                if (_tmp8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp8);
                }
                statement.bindLong(9, entity.getChildId());
                statement.bindLong(10, entity.getParentId());
            }
        };
        this.__deletionAdapterOfMemberEntity = new EntityDeletionOrUpdateAdapter<MemberEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `t_family_member` WHERE `child_id` = ? AND `parent_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final MemberEntity entity) {
                statement.bindLong(1, entity.getChildId());
                statement.bindLong(2, entity.getParentId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM t_family_member";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<MemberEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMemberEntity.insert(list);
            __db.setTransactionSuccessful();
            
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final MemberEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfMemberEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateAll(final List<MemberEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfMemberEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final MemberEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __deletionAdapterOfMemberEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flow<List<MemberEntity>> observeMembers(final long childId) {
        final String _sql = "SELECT * FROM t_family_member WHERE child_id = ?";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex++;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_family_member"}, new Callable<List<MemberEntity>>() {
            @Override
            @Nullable
            public List<MemberEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_identity");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_avatar");
                    final List<MemberEntity> _result = new ArrayList<MemberEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MemberEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final long _tmp1 = _cursor.getLong(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                        final String _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getString(_cursorIndexOf4);
                        final byte _tmp5 = (byte) _cursor.getShort(_cursorIndexOf5);
                        final String _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getString(_cursorIndexOf6);
                        final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                        _item = new MemberEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flow<MemberEntity> observeParent(final long parentId) {
        final String _sql = "SELECT * FROM t_family_member WHERE parent_id = ? LIMIT 1";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex++;
        return CoroutinesRoom.createFlow(__db, false, new String[] {"t_family_member"}, new Callable<MemberEntity>() {
            @Override
            @Nullable
            public MemberEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
                    final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
                    final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_identity");
                    final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
                    final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
                    final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_avatar");
                    final MemberEntity _result;
                    if (_cursor.moveToFirst()) {
                        final MemberEntity _item;
                        final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                        final long _tmp1 = _cursor.getLong(_cursorIndexOf1);
                        final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                        final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                        final String _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getString(_cursorIndexOf4);
                        final byte _tmp5 = (byte) _cursor.getShort(_cursorIndexOf5);
                        final String _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getString(_cursorIndexOf6);
                        final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                        _item = new MemberEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7);
                        _result = _item;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public MemberEntity findById(final long parentId) {
        final String _sql = "SELECT * FROM t_family_member WHERE parent_id = ? LIMIT 1";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_identity");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_avatar");
            final MemberEntity _result;
            if (_cursor.moveToFirst()) {
                final MemberEntity _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final long _tmp1 = _cursor.getLong(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                final String _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getString(_cursorIndexOf4);
                final byte _tmp5 = (byte) _cursor.getShort(_cursorIndexOf5);
                final String _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getString(_cursorIndexOf6);
                final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                _item = new MemberEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7);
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
    public MemberEntity findByParentNumber(final String number) {
        final String _sql = "SELECT * FROM t_family_member WHERE number = ? LIMIT 1";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        _argIndex++;
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOf0 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
            final int _cursorIndexOf1 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
            final int _cursorIndexOf2 = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOf3 = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOf4 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_identity");
            final int _cursorIndexOf5 = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
            final int _cursorIndexOf6 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
            final int _cursorIndexOf7 = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_avatar");
            final MemberEntity _result;
            if (_cursor.moveToFirst()) {
                final MemberEntity _item;
                final long _tmp0 = _cursor.getLong(_cursorIndexOf0);
                final long _tmp1 = _cursor.getLong(_cursorIndexOf1);
                final String _tmp2 = _cursor.isNull(_cursorIndexOf2) ? null : _cursor.getString(_cursorIndexOf2);
                final String _tmp3 = _cursor.isNull(_cursorIndexOf3) ? null : _cursor.getString(_cursorIndexOf3);
                final String _tmp4 = _cursor.isNull(_cursorIndexOf4) ? null : _cursor.getString(_cursorIndexOf4);
                final byte _tmp5 = (byte) _cursor.getShort(_cursorIndexOf5);
                final String _tmp6 = _cursor.isNull(_cursorIndexOf6) ? null : _cursor.getString(_cursorIndexOf6);
                final String _tmp7 = _cursor.isNull(_cursorIndexOf7) ? null : _cursor.getString(_cursorIndexOf7);
                _item = new MemberEntity(_tmp0, _tmp1, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7);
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
